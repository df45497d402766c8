/*
 * Drives the countdown: each message recomputes the text from the clock, notifies the tick
 * listener and queues the next message one second later.
 */
package com.soldenor.mlplayer.ui;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.format.DateUtils;

class TimerHandler extends Handler {
    final TimerCountdown timer;

    TimerHandler(TimerCountdown timer) {
        this.timer = timer;
    }

    @Override
    public void handleMessage(Message message) {
        // Once running is false the message is dropped and no new one is sent, which ends the
        // loop.
        if (timer.running) {
            long now = SystemClock.elapsedRealtime();
            timer.updateText(now);
            timer.notifyOnTick();
            sendMessageDelayed(Message.obtain(this, 2),
                    DateUtils.SECOND_IN_MILLIS);
        }
    }
}
