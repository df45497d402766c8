/*
 * Calls the CMRetrievePass's m_pListener1.OnRequestFinish with arg1 for each message whose what is
 * 3, running on the thread of the Looper supplied to the constructor.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class CMRetrievePassHandler extends Handler {
	final CMRetrievePass retrievePass;
	
	CMRetrievePassHandler(CMRetrievePass pass, Looper looper) {
		super(looper);
		retrievePass = pass;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// The default branch logs the unknown code; nothing is rethrown or retried.
		switch (msg.what) {
		case 3:
			if (null != retrievePass.m_pListener1) {
				retrievePass.m_pListener1.OnRequestFinish(msg.arg1);
			}
			break;
		default:
			Log.e("CMRetrievePass-Java", "[ CMRetrievePass handleMessage ] Unknown type: " + msg.what);
			break;
		}
	}
}
