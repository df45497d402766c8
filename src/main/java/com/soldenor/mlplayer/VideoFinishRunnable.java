package com.soldenor.mlplayer;

// This Runnable finishes the video activity
class VideoFinishRunnable implements Runnable {
	// The activity to finish
	final CMVideoUI videoUi;

	VideoFinishRunnable(CMVideoUI videoUi) {
		this.videoUi = videoUi;
	}

	@Override
	public void run() {
		// Finish the activity
		videoUi.finish();
	}
}
