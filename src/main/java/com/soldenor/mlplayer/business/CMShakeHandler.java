/*
 * Forwards messages on the given Looper's thread to the CMShake's m_pListener1, both with arg1:
 * code 1 to OnUpdateDataProgress and code 2 to OnUpdateDataFinish.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class CMShakeHandler extends Handler {
	
	final CMShake shake;
	
	CMShakeHandler(CMShake sha, Looper looper) {
		super(looper);
		shake = sha;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// arg2 is not read, and other codes are logged and discarded.
		switch (msg.what) {
		case 1:
			if (null != shake.m_pListener1) {
				shake.m_pListener1.OnUpdateDataProgress(msg.arg1);
			}
			break;
		case 2:
			if (null != shake.m_pListener1) {
				shake.m_pListener1.OnUpdateDataFinish(msg.arg1);
			}
			break;
		default:
			Log.e("CMShake-Java", "[ CMShake handleMessage ] Unknown type: " + msg.what);
			break;
		}
	}
}
