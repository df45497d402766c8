/*
 * Callback run when a shake of the device is detected.
 */
package com.soldenor.mlplayer.ui;

public interface ShakeCallback {
	public void onShake();
}
