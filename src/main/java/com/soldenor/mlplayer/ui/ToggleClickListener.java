/*
 * Click handler that toggles play and pause, then keeps the controls shown three more seconds.
 */
package com.soldenor.mlplayer.ui;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final MediaController controller;

    ToggleClickListener(MediaController mc) {
        controller = mc;
    }

    @Override
    public void onClick(View view) {
        controller.doPauseResume();
        controller.show(3000);
    }
}
