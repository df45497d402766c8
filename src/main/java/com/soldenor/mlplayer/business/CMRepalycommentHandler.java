/*
 * Delivers messages on the given Looper's thread to two listeners of a CMRepalycomment, all with
 * arg1. Codes 1 and 2 go to m_pListener1's progress and finish callbacks, and code 3 goes to
 * m_pListener2's OnRequestFinish.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class CMRepalycommentHandler extends Handler {
	final CMRepalycomment repalycomment;
	
	CMRepalycommentHandler(CMRepalycomment replay, Looper looper) {
		super(looper);
		repalycomment = replay;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (null != repalycomment.m_pListener1) {
				repalycomment.m_pListener1.OnUpdateDataProgress(msg.arg1);
			}
			break;
		case 2:
			if (null != repalycomment.m_pListener1) {
				repalycomment.m_pListener1.OnUpdateDataFinish(msg.arg1);
			}
			break;
			
		// m_pListener2 is checked separately, so a request result is dropped when only
		// m_pListener1 is set.
		case 3:
			if (null != repalycomment.m_pListener2) {
				repalycomment.m_pListener2.OnRequestFinish(msg.arg1);
			}
			break;
		default:
			Log.e("CMRepalycomment-Java", "[ CMRepalycomment handleMessage ] Unknown type: " + msg.what);
			break;
		}
	}
}
