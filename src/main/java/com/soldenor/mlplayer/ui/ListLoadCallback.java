package com.soldenor.mlplayer.ui;

/**
 * Asks the listener to reload; the list calls it when the user releases a pull-to-refresh.
 */
public interface ListLoadCallback {
	public void onRefresh();
}
