package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Ignores msg.what and runs the native session command for every message it receives.
 */
class CMSessionHandler extends Handler {
	final CMSession session;
	
	CMSessionHandler(CMSession ses, Looper looper) {
		super(looper);
		session = ses;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Run the native command, then wake the thread waiting on this message
		synchronized (msg) {
			session.nativeOnSessionCmd();
			msg.notify();
		}
	}
}
