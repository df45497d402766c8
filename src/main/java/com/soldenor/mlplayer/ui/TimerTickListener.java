/*
 * Callback told when the countdown reaches zero.
 */
package com.soldenor.mlplayer.ui;

public interface TimerTickListener {
    void onTickDown(TimerCountdown timer);
}
