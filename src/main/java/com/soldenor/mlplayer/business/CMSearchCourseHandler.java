/*
 * Forwards what 1 and what 2 messages to the CMSearchCourse's m_pListener1 as OnUpdateDataProgress
 * and OnUpdateDataFinish with arg1, on the thread of the given Looper.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class CMSearchCourseHandler extends Handler {
	
	final CMSearchCourse course;
	
	CMSearchCourseHandler(CMSearchCourse cou, Looper looper) {
		super(looper);
		course = cou;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// The listener is looked up when the message is handled, not when it is posted, so a
		// listener set afterwards still gets messages already queued.
		switch (msg.what) {
		case 1:
			if (null != course.m_pListener1) {
				course.m_pListener1.OnUpdateDataProgress(msg.arg1);
			}
			break;
		case 2:
			if (null != course.m_pListener1) {
				course.m_pListener1.OnUpdateDataFinish(msg.arg1);
			}
			break;
		default:
			Log.e("CMSearchCourse-Java", "[ CMSearchCourse handleMessage ] Unknown type: " + msg.what);
			break;
		}
	}
}
