/*
 * Toggles the controls on each finger-down, hiding them when shown and showing them for three
 * seconds otherwise, and consumes every touch event.
 */
package com.soldenor.mlplayer.ui;

import android.view.MotionEvent;
import android.view.View;

class MediaControllerTouchListener implements View.OnTouchListener {
    final MediaController controller;

    MediaControllerTouchListener(MediaController mc) {
        controller = mc;
    }
    
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (controller.showing) {
                controller.hide();
            } else {
                controller.showDefault();
            }
        }
        return true;
    }
}
