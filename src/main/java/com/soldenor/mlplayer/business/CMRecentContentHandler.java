/*
 * Forwards messages on the given Looper's thread to the CMRecentContent's m_pListener1, what 1 as
 * OnUpdateDataProgress and what 2 as OnUpdateDataFinish, with arg1 carried in both.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class CMRecentContentHandler extends Handler {
	final CMRecentContent content;
	
	CMRecentContentHandler(CMRecentContent con, Looper looper) {
		super(looper);
		content = con;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// While m_pListener1 is null, codes 1 and 2 are consumed without effect.
		switch (msg.what) {
		case 1:
			if (null != content.m_pListener1) {
				content.m_pListener1.OnUpdateDataProgress(msg.arg1);
			}
			break;
		case 2:
			if (null != content.m_pListener1) {
				content.m_pListener1.OnUpdateDataFinish(msg.arg1);
			}
			break;
		default:
			Log.e("CMRecentContent-Java", "[ CMRecentContent handleMessage ] Unknown type: " + msg.what);
			break;
		}
	}
}
