/*
 * Player operations the media controller needs, with positions and durations in milliseconds.
 */
package com.soldenor.mlplayer.ui;

public interface MediaPlayerControl {
	void start();

	void pause();

	int getDuration();

	int getCurrentPosition();

	int getBufferPercentage();

	boolean isPlaying();

	void seekTo(int i);

	void toggleFullScreen();
}
