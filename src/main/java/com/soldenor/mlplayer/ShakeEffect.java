/*
 * Reacts to a detected shake: pauses detection, plays a soft click, shows the bottom and side
 * panels and slides the side panels in. After 1000 ms it hands over to ShakeStartRunnable.
 */
package com.soldenor.mlplayer;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.view.View;

import com.soldenor.mlplayer.ui.ShakeCallback;

class ShakeEffect implements ShakeCallback {
	final SettingsFragment2 fragment;
	SoundPool soundPool;
	int clickSoundId;
	
	ShakeEffect(SettingsFragment2 s) {
		fragment = s;
		// Allows up to 10 streams on the system stream; the click sound is loaded once here and
		// reused on each shake.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 6);
        clickSoundId = soundPool.load(fragment.getActivity(), R.raw.select_changed, 0);
	}

	@Override
	public void onShake() {
		// Detection stays off until ContentListAdapter's finish callback or onResume registers it
		// again.
		fragment.shakeDetector.unregister();
		// Plays at volume 0.1 on both channels, with no loop and at normal rate.
		soundPool.play(clickSoundId, 0.1f, 0.1f, 0, 0, 1);
		// Clearing first drops any animation still held by fillAfter before the new one starts.
		fragment.leftPanel.clearAnimation();
		fragment.rightPanel.clearAnimation();
		
		fragment.bottomPanel.setVisibility(View.VISIBLE);
		fragment.leftPanel.setVisibility(View.VISIBLE);
		fragment.rightPanel.setVisibility(View.VISIBLE);
			
		fragment.leftPanel.startAnimation(fragment.leftPanelInAnim);  
		fragment.rightPanel.startAnimation(fragment.rightPanelInAnim);
		
		Handler myHandler = new Handler();
		myHandler.postDelayed(new ShakeStartRunnable(this), 1000);
	}
}
