/*
 * Runs the controller's timed work on its thread: message 1 hides the controls and message 2
 * refreshes progress and reschedules itself.
 */
package com.soldenor.mlplayer.ui;

import android.os.Handler;
import android.os.Message;

class MediaControllerHandler extends Handler {
    final MediaController controller;

    MediaControllerHandler(MediaController mc) {
        controller = mc;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        case 1:
            controller.hide();
            break;
        case 2:
            int position = controller.updateProgress();
            // The loop stops when the user drags, the controls are hidden or playback pauses; show
            // or the seek listener restarts it.
            if (!controller.dragging && controller.showing
                    && controller.player.isPlaying()) {
                message = obtainMessage(2);
                // Fires at the next whole second of playback, e.g. position 12300 gives a delay of
                // 1000 - 300 = 700 ms.
                sendMessageDelayed(message, 1000 - position % 1000);
            }
            break;
        }
    }
}
