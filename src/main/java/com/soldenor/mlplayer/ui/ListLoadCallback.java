package com.soldenor.mlplayer.ui;

/**
 * Signals that a load has finished; carries no result or error.
 */
public interface ListLoadCallback {
	public void onDone();
}
