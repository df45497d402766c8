/*
 * Shake callback that starts the main screen's opening sequence: stop the overlay, play a short
 * sound, show the panels and slide them. A chain of delayed runnables then does the rest: after
 * 1000 ms MainSecondStageRunnable slides the panels back, and 100 ms after that
 * MainPushFragmentRunnable opens the settings fragment.
 */
package com.soldenor.mlplayer;

import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.view.View;

import com.soldenor.mlplayer.ui.ShakeCallback;

class MainStartAnimator implements ShakeCallback {
    final CMMainUI mainUi;
    SoundPool soundPool;
    int soundId;

    MainStartAnimator(CMMainUI argMainUI) {
        mainUi = argMainUI;

        // SoundPool allows up to 10 simultaneous streams on the system audio stream.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 6);
        // load returns a sound id that is used in onShake; loading happens once, when the object
        // is built.
        soundId = soundPool.load(mainUi.getApplication(), R.raw.notice, 0);
    }

    @Override
    public void onShake() {
        CMMainUI.overlayView.stop();
        // Volume 0.1 on both channels, priority 0, loop 0 (play once), rate 1 (normal speed).
        soundPool.play(soundId, 0.1f, 0.1f, 0, 0, 1);
        mainUi.leftPanel.clearAnimation();
        mainUi.rightPanel.clearAnimation();
        mainUi.bottomPanel.setVisibility(View.VISIBLE);
        mainUi.leftPanel.setVisibility(View.VISIBLE);
        mainUi.rightPanel.setVisibility(View.VISIBLE);
        mainUi.leftPanel.startAnimation(mainUi.tabSlideInRight);
        mainUi.rightPanel.startAnimation(mainUi.tabSlideOutLeft);

        // new Handler() binds to the calling thread's looper, so onShake must run on a thread with
        // a looper, such as the main thread.
        new Handler().postDelayed(new MainSecondStageRunnable(this), 1000);
    }
}
