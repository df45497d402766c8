/*
 * Hook the image listener runs once a view's load completes.
 */
package com.soldenor.mlplayer.ui;

public interface LoadCallback {
	public void onComplete();
}
