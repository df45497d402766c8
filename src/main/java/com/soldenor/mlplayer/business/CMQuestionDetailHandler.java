/*
 * Dispatches messages on the given Looper's thread to three listener fields of a CMQuestionDetail.
 * msg.what picks the listener; arg1 is passed on, plus arg2 for ratings.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class CMQuestionDetailHandler extends Handler {
	final CMQuestionDetail detail;
	
	CMQuestionDetailHandler(CMQuestionDetail deta, Looper looper) {
		super(looper);
		detail = deta;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (null != detail.m_pListener1) {
				detail.m_pListener1.OnUpdateDataProgress(msg.arg1);
			}
			break;
		case 2:
			if (null != detail.m_pListener1) {
				detail.m_pListener1.OnUpdateDataFinish(msg.arg1);
			}
			break;
		// Code 3 goes to m_pListener2, and code 5 goes to m_pListener3 with both args, so each
		// listener can be left null on its own. Code 4 falls to the default and is only logged.
		case 3:
			if (null != detail.m_pListener2) {
				detail.m_pListener2.OnRequestFinish(msg.arg1);
			}
			break;
		case 5:
			if (null != detail.m_pListener3) {
				detail.m_pListener3.OnRating(msg.arg1, msg.arg2);
			}
			break;
		default:
			Log.e("CMQuestionDetail-Java", "[ CMQuestionDetail handleMessage ] Unknown type: " + msg.what);
			break;
		}
	}
}
