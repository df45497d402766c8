/*
 * Forwards messages to the CMUpdate's m_pListener1 on the given Looper's thread, each with arg1:
 * what 1 calls OnUpdateDataProgress and what 2 calls OnUpdateDataFinish.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class CMUpdateHandler extends Handler {
	final CMUpdate update;
	
	CMUpdateHandler(CMUpdate up, Looper looper) {
		super(looper);
		update = up;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Unknown codes are only logged, and nothing is sent back to the poster.
		switch (msg.what) {
		case 1:
			if (null != update.m_pListener1) {
				update.m_pListener1.OnUpdateDataProgress(msg.arg1);
			}
			break;
		case 2:
			if (null != update.m_pListener1) {
				update.m_pListener1.OnUpdateDataFinish(msg.arg1);
			}
			break;
		default:
			Log.e("CMUpdate-Java", "[ CMUpdate handleMessage ] Unknown type: " + msg.what);
			break;
		}
	}
}
