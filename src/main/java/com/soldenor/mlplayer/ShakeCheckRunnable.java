/*
 * Last step of a shake, run 100 ms after the bounce animations start. If a request is still
 * running it is cancelled; otherwise the adapter starts a new one. Nothing happens if either the
 * request or the adapter is null.
 */
package com.soldenor.mlplayer;

class ShakeCheckRunnable implements Runnable {
	final ShakeStartRunnable parent;
	
	ShakeCheckRunnable(ShakeStartRunnable r) {
		parent = r;
	}

	@Override
	public void run() {
		if (parent.parent.fragment.shakeRequest != null && parent.parent.fragment.adapter != null) {
			if (parent.parent.fragment.shakeRequest.IsRunning()) {
				parent.parent.fragment.shakeRequest.Cancel();
			}
			else {
				parent.parent.fragment.adapter.updateLoadingState();
			}
		}  
	}
}
