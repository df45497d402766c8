/*
 * Last step of the shake start sequence: it creates a SettingsFragment2 and pushes it into the
 * main UI's detail area.
 */
package com.soldenor.mlplayer;

class MainPushFragmentRunnable implements Runnable {
    final MainSecondStageRunnable owner;
    MainPushFragmentRunnable(MainSecondStageRunnable argMainSecondStageRunnable) {
        owner = argMainSecondStageRunnable;
    }

    @Override
    public void run() {
        SettingsFragment2 fragment = SettingsFragment2.newInstance();
        // Reaches the main UI through the chain MainSecondStageRunnable, then MainStartAnimator.
        owner.owner.mainUi.PushFragmentToDetails(fragment);
    }
}
