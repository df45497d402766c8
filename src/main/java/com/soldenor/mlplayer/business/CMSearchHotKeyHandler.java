/*
 * Runs on the given Looper's thread and passes arg1 of what 1 messages to the CMSearchHotKey's
 * m_pListener1.OnUpdateDataProgress, and arg1 of what 2 messages to OnUpdateDataFinish.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class CMSearchHotKeyHandler extends Handler {
	final CMSearchHotKey hotKey;
	
	CMSearchHotKeyHandler(CMSearchHotKey hot, Looper looper) {
		super(looper);
		hotKey = hot;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Unknown codes are logged under the CMSearchHotKey-Java tag and go no further.
		switch (msg.what) {
		case 1:
			if (null != hotKey.m_pListener1) {
				hotKey.m_pListener1.OnUpdateDataProgress(msg.arg1);
			}
			break;
		case 2:
			if (null != hotKey.m_pListener1) {
				hotKey.m_pListener1.OnUpdateDataFinish(msg.arg1);
			}
			break;
		default:
			Log.e("CMSearchHotKey-Java", "[ CMSearchHotKey handleMessage ] Unknown type: " + msg.what);
			break;
		}
	}
}
