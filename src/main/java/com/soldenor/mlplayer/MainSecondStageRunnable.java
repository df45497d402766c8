/*
 * Second stage of the shake sequence, run 1000 ms after onShake. It reverses the panel slide
 * animations, then schedules MainPushFragmentRunnable 100 ms later.
 */
package com.soldenor.mlplayer;

import android.os.Handler;

class MainSecondStageRunnable implements Runnable {
    final MainStartAnimator owner;
    MainSecondStageRunnable(MainStartAnimator argMainStartAnimator) {
        owner = argMainStartAnimator;
    }

    @Override
    public void run() {
        // Any running first-stage animation is cleared so the new one starts from the panel's
        // current state.
        owner.mainUi.leftPanel.clearAnimation();
        owner.mainUi.rightPanel.clearAnimation();
        owner.mainUi.leftPanel.startAnimation(owner.mainUi.tabSlideInLeft);
        owner.mainUi.rightPanel.startAnimation(owner.mainUi.tabSlideOutRight);
        // A Handler built with no arguments uses the current thread's looper, so this posts back
        // onto the thread running this stage.
        new Handler().postDelayed(new MainPushFragmentRunnable(this), 100);
    }
}
