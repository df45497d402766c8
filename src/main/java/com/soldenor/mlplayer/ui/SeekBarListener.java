/*
 * Connects the controller's seek bar to the player: drags seek live, and while one lasts,
 * auto-hide and the progress loop are held off.
 */
package com.soldenor.mlplayer.ui;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final MediaController controller;

    SeekBarListener(MediaController mc) {
        controller = mc;
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress,
            boolean fromuser) {
        if (fromuser) {
            // Maps the 0 to 1000 bar range to milliseconds, e.g. progress 250 of a 200000 ms
            // duration seeks to 50000; long math avoids overflow.
            long newposition = ((long) controller.player.getDuration() * progress) / 1000L;
            controller.player.seekTo((int) newposition);
            if (controller.currentTimeView != null) {
                controller.currentTimeView.setText(controller.formatTime((int) newposition));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        // An hour's timeout keeps the controls up during the drag; dragging stops updateProgress
        // from moving the thumb under the finger.
        controller.show(3600000);
        controller.dragging = true;
        controller.handler.removeMessages(2);
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        controller.dragging = false;
        controller.updateProgress();
        controller.updatePauseButton();
        controller.show(3000);
        // Restarts the progress loop stopped in onStartTrackingTouch.
        controller.handler.sendEmptyMessage(2);
    }
}
