/*
 * Forwards messages on the given Looper's thread to the CMSurveyList's m_pListener1, mapping what
 * 1 to OnUpdateDataProgress and what 2 to OnUpdateDataFinish, with arg1.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class CMSurveyListHandler extends Handler {
	final CMSurveyList surveyList;
	
	CMSurveyListHandler(CMSurveyList list, Looper looper) {
		super(looper);
		surveyList = list;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Only these two codes are handled; code 3 and any others reach the default and are
		// logged.
		switch (msg.what) {
		case 1:
			if (null != surveyList.m_pListener1) {
				surveyList.m_pListener1.OnUpdateDataProgress(msg.arg1);
			}
			break;
		case 2:
			if (null != surveyList.m_pListener1) {
				surveyList.m_pListener1.OnUpdateDataFinish(msg.arg1);
			}
			break;
		default:
			Log.e("CMSurveyList-Java", "[ CMSurveyList handleMessage ] Unknown type: " + msg.what);
			break;
		}
	}
}
