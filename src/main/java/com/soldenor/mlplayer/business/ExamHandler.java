/*
 * Delivers CMExam events on the supplied Looper's thread: what 1 and 2 go to m_pListener1 with
 * arg1, and what 3 calls OnRequestFinish on m_pListener2.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class ExamHandler extends Handler
{
	final CMExam exam;
	
	ExamHandler(CMExam parent, Looper looper) {
		super(looper);
		exam = parent;
	}
	
	@Override
	public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 1:
        	if (exam.m_pListener1 != null)
        		exam.m_pListener1.OnUpdateDataProgress(message.arg1);
        	break;
        case 2:
        	if (exam.m_pListener1 != null)
        		exam.m_pListener1.OnUpdateDataFinish(message.arg1);
        	break;
        // Code 3 uses its own listener, so request completions are delivered even when no
        // data-update listener is set; arg2 is ignored.
        case 3:
        	if (exam.m_pListener2 != null)
        		exam.m_pListener2.OnRequestFinish(message.arg1);
        	break;
        default:
        	Log.e("CMExam-Java", "[ CMExam handleMessage ] Unknown type: " + message.what);
        	break;
        }
    }
}
