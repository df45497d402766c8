/*
 * Click handler that passes a fullscreen toggle request from the controller's button to its
 * player.
 */
package com.soldenor.mlplayer.ui;

import android.view.View;

class FullscreenClickListener implements android.view.View.OnClickListener {
	final MediaController controller;

	FullscreenClickListener(MediaController mc) {
		controller = mc;
	}

	@Override
	public void onClick(View view) {
		controller.player.toggleFullScreen();
	}
}
