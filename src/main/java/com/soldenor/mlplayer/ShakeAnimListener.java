/*
 * Reacts to a shake: it stops shake detection, plays a short sound, slides both ShakeFragment
 * panels into view and after one second hands over to ShakeFadeRunnable.
 */
package com.soldenor.mlplayer;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.view.View;

import com.soldenor.mlplayer.ui.ShakeCallback;

class ShakeAnimListener implements ShakeCallback
{
	final ShakeFragment owner;
	SoundPool soundPool;
	int soundId;
	
	ShakeAnimListener(ShakeFragment f)
	{
		owner = f;
		
		// Up to 10 streams on the system stream; the glass sound is loaded once here and replayed
		// on each shake.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 6);
		soundId = soundPool.load(owner.getActivity(), R.raw.glass, 0);
	}

	@Override
	public void onShake()
	{
		// Detection stops first, so one shake runs the sequence once; onResume registers it again.
		owner.loadingDialog.unregister();
		
		soundPool.play(soundId, 0.1f, 0.1f, 0, 0, 1);
		
		owner.topPanel.clearAnimation();
		owner.bottomPanel.clearAnimation();		
		owner.topPanel.setVisibility(View.VISIBLE);
		owner.bottomPanel.setVisibility(View.VISIBLE);
		
		owner.topPanel.startAnimation(owner.topInAnim);
		owner.bottomPanel.startAnimation(owner.bottomInAnim);
		
		new Handler().postDelayed(new ShakeFadeRunnable(this), 1000);
	}
}
