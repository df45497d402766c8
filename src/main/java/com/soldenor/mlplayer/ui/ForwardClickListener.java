/*
 * Click handler that jumps the controller's player 15 seconds ahead, refreshes the progress
 * display and keeps the controls shown for three more seconds.
 */
package com.soldenor.mlplayer.ui;

import android.view.View;

class ForwardClickListener implements android.view.View.OnClickListener {
	final MediaController controller;

	ForwardClickListener(MediaController mc) {
		controller = mc;
	}

	@Override
	public void onClick(View view) {
		// The target is current position plus 15000 ms, with no clamp to the duration here.
		int i = controller.player.getCurrentPosition() + 15000;
		controller.player.seekTo(i);
		controller.updateProgress();
		controller.show(3000);
	}
}
