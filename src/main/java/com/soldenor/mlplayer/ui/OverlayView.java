package com.soldenor.mlplayer.ui;

import android.content.Context;

/**
 * Shake detection for the main screen. It listens only between a start (register or
 * sendPushCommand) and a stop (unregister, stop, shake or dismiss), so that the shake setting and
 * the screen's pause decide when a shake counts.
 */
public class OverlayView {
	private Context context;
	private ShakeCallback listener;
	private ShakeDetector detector;

	public OverlayView(Context context) {
		this.context = context;
	}

	public void setListener(ShakeCallback listener) {
		this.listener = listener;
		// A detector that already exists gets the new listener at once; otherwise register hands
		// it over on creation.
		if (detector != null)
			detector.setShakeListener(listener);
	}

	public void register() {
		// The detector starts listening as soon as it is made.
		if (detector == null) {
			detector = new ShakeDetector(context);
			detector.setShakeListener(listener);
		} else {
			// The existing detector is reused, so repeated register calls never make a second one.
			detector.register();
		}
	}

	public void unregister() {
		// Before the first register there is no detector, and this does nothing.
		if (detector != null)
			detector.unregister();
	}

	public void sendPushCommand() {
		register();
	}

	public void stop() {
		unregister();
	}

	public void shake() {
		unregister();
	}

	public void dismiss() {
		unregister();
	}
}
