/*
 * Sends what 1 and what 2 messages to the CMSearch's m_pListener1 as OnUpdateDataProgress and
 * OnUpdateDataFinish with arg1, running on the given Looper's thread.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class CMSearchHandler extends Handler {
	final CMSearch search;
	
	CMSearchHandler(CMSearch ch, Looper looper) {
		super(looper);
		search = ch;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// A null listener skips the call, and other codes log an error.
		switch (msg.what) {
		case 1:
			if (null != search.m_pListener1) {
				search.m_pListener1.OnUpdateDataProgress(msg.arg1);
			}
			break;
		case 2:
			if (null != search.m_pListener1) {
				search.m_pListener1.OnUpdateDataFinish(msg.arg1);
			}
			break;
		default:
			Log.e("CMSearch-Java", "[ CMSearch handleMessage ] Unknown type: " + msg.what);
			break;
		}
	}
}
