/*
 * Forwards messages, on the thread of the Looper given at construction, to the listener held by a
 * CMBrowser, so listener calls run on that thread and not on the poster's.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class CMBrowserHandler extends Handler {
	final CMBrowser browser;
	
	CMBrowserHandler(CMBrowser baser, Looper looper) {
		super(looper);
		browser = baser;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The listener is read when the message is handled, and a null m_pListener1 drops it.
			// Code 1 passes arg1 to OnUpdateDataProgress and code 2 passes it to
			// OnUpdateDataFinish.
			if (null != browser.m_pListener1) {
				browser.m_pListener1.OnUpdateDataProgress(msg.arg1);
			}
			break;
		case 2:
			if (null != browser.m_pListener1) {
				browser.m_pListener1.OnUpdateDataFinish(msg.arg1);
			}
			break;
		default:
			Log.e("CMBrowser-Java", "[ CMBrowser handleMessage ] Unknown type: " + msg.what);
			break;
		}
	}
}
