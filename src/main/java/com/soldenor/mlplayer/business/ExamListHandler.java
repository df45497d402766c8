/*
 * Forwards CMExamList update progress (what 1) and completion (what 2) to m_pListener1 on the
 * thread of the given Looper, passing only arg1.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class ExamListHandler extends Handler
{
	final CMExamList examList;
	
	ExamListHandler(CMExamList parent, Looper looper) {
		super(looper);
		examList = parent;
	}
	
	@Override
	public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 1:
        	if (examList.m_pListener1 != null)
        		examList.m_pListener1.OnUpdateDataProgress(message.arg1);
        	break;
        case 2:
        	if (examList.m_pListener1 != null)
        		examList.m_pListener1.OnUpdateDataFinish(message.arg1);
        	break;
        // Codes not listed here are logged at error level and dropped, while a null m_pListener1
        // drops codes 1 and 2 with no log at all.
        default:
        	Log.e("CMExamList-Java", "[ CMExamList handleMessage ] Unknown type: " + message.what);
        	break;
        }
    }
}
