/*
 * TimerTask that clears CMMainUI.exitPending when it fires. It runs on the Timer's own thread, not
 * the UI thread.
 */
package com.soldenor.mlplayer;

import java.util.TimerTask;

class MainResetFlagTask extends TimerTask {
    final CMMainUI ui;

    MainResetFlagTask(CMMainUI argMainUI) {
        ui = argMainUI;
    }

    @Override
    public void run() {
        ui.exitPending = false;
    }
}
