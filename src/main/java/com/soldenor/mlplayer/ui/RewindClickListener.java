/*
 * Click handler that moves playback 5 seconds back, refreshes progress and keeps the controls
 * shown three more seconds.
 */
package com.soldenor.mlplayer.ui;

import android.view.View;

class RewindClickListener implements android.view.View.OnClickListener {
	final MediaController controller;

	RewindClickListener(MediaController mc) {
		controller = mc;
	}

	@Override
	public void onClick(View view) {
		int i = controller.player.getCurrentPosition() - 5000;
		controller.player.seekTo(i);
		controller.updateProgress();
		controller.show(3000);
	}
}
