/*
 * Callback given the countdown timer on each of its ticks.
 */
package com.soldenor.mlplayer.ui;

public interface OnTickListener {
    void onTick(TimerCountdown timer);
}
