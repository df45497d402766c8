/*
 * Routes messages, on the given Looper's thread, to the listeners of a CMQuestionhandler, each
 * call getting arg1. Codes 1 and 2 go to m_pListener1 as progress and finish, and code 3 goes to
 * m_pListener2.OnRequestFinish.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class CMQuestionhandlerMessageHandler extends Handler {
	/**
	 * Final and set once in the constructor. Listeners are read through it at each dispatch, so a
	 * listener changed later is used for messages still queued.
	 */
	final CMQuestionhandler questionHandler;
	
	CMQuestionhandlerMessageHandler(CMQuestionhandler handler, Looper looper) {
		super(looper);
		questionHandler = handler;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (null != questionHandler.m_pListener1) {
				questionHandler.m_pListener1.OnUpdateDataProgress(msg.arg1);
			}
			break;
		case 2:
			if (null != questionHandler.m_pListener1) {
				questionHandler.m_pListener1.OnUpdateDataFinish(msg.arg1);
			}
			break;
		case 3:
			if (null != questionHandler.m_pListener2) {
				questionHandler.m_pListener2.OnRequestFinish(msg.arg1);
			}
			break;
		default:
			Log.e("CMQuestionhandler-Java", "[ CMQuestionhandler handleMessage ] Unknown type: " + msg.what);
			break;
		}
	}
}
