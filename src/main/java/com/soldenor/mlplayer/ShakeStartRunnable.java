/*
 * Second step after a shake: switches the side panels to their bounce animations, then after 100
 * ms runs ShakeCheckRunnable to start or cancel the request.
 */
package com.soldenor.mlplayer;

import android.os.Handler;

class ShakeStartRunnable implements Runnable {
	final ShakeEffect parent;
	
	ShakeStartRunnable(ShakeEffect e) {
		parent = e;
	}

	@Override
	public void run() {
		parent.fragment.leftPanel.clearAnimation();
		parent.fragment.rightPanel.clearAnimation();
		
		parent.fragment.leftPanel.startAnimation(parent.fragment.leftPanelBounceAnim);  
		parent.fragment.rightPanel.startAnimation(parent.fragment.rightPanelBounceAnim);
		
		Handler myHandler = new Handler();
		myHandler.postDelayed(new ShakeCheckRunnable(this), 100);	
	}
}
