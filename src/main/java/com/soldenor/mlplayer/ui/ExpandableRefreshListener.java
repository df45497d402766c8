/*
 * Callback with a single no-argument refresh hook for listeners to implement.
 */
package com.soldenor.mlplayer.ui;

public interface ExpandableRefreshListener {
	public void onRefresh();
}
