/*
 * Dispatches messages on the given Looper's thread to the CMSurvey's listeners, each passing arg1.
 * Codes 1 and 2 go to m_pListener1 as OnUpdateDataProgress and OnUpdateDataFinish, and code 3 goes
 * to m_pListener2.OnRequestFinish.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class CMSurveyHandler extends Handler {
	final CMSurvey survey;
	
	CMSurveyHandler(CMSurvey su, Looper looper) {
		super(looper);
		survey = su;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (null != survey.m_pListener1) {
				survey.m_pListener1.OnUpdateDataProgress(msg.arg1);
			}
			break;
		case 2:
			if (null != survey.m_pListener1) {
				survey.m_pListener1.OnUpdateDataFinish(msg.arg1);
			}
			break;
			
		// Guarded by its own null check, independent of m_pListener1.
		case 3:
			if (null != survey.m_pListener2) {
				survey.m_pListener2.OnRequestFinish(msg.arg1);
			}
			break;
		default:
			Log.e("CMSurvey-Java", "[ CMSurvey handleMessage ] Unknown type: " + msg.what);
			break;
		}
	}
}
