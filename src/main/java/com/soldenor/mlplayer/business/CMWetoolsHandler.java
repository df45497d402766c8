/*
 * Relays messages on the given Looper's thread to the CMWetools' m_pListener1, code 1 as
 * OnUpdateDataProgress and code 2 as OnUpdateDataFinish, passing arg1 in both cases.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class CMWetoolsHandler extends Handler {
	final CMWetools wetools;
	
	CMWetoolsHandler(CMWetools tools, Looper looper) {
		super(looper);
		wetools = tools;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// A null listener drops the message, and other codes are logged.
		switch (msg.what) {
		case 1:
			if (null != wetools.m_pListener1) {
				wetools.m_pListener1.OnUpdateDataProgress(msg.arg1);
			}
			break;
		case 2:
			if (null != wetools.m_pListener1) {
				wetools.m_pListener1.OnUpdateDataFinish(msg.arg1);
			}
			break;
		default:
			Log.e("CMWetools-Java", "[ CMWetools handleMessage ] Unknown type: " + msg.what);
			break;
		}
	}
}
