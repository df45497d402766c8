/*
 * Dispatches CMCourseInfo events on the given Looper's thread: what 1 and 2 reach m_pListener1
 * with arg1, and what 5 reaches m_pListener2 as OnRating(arg1, arg2).
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class CourseInfoHandler extends Handler
{
	final CMCourseInfo info;
	
	CourseInfoHandler(CMCourseInfo parent, Looper looper) {
		super(looper);
		info = parent;
	}
	
	@Override
	public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 1:
        	if (info.m_pListener1 != null)
        		info.m_pListener1.OnUpdateDataProgress(message.arg1);
        	break;
        case 2:
        	if (info.m_pListener1 != null)
        		info.m_pListener1.OnUpdateDataFinish(message.arg1);
        	break;
        case 5:
        	if (info.m_pListener2 != null)
        		info.m_pListener2.OnRating(message.arg1, message.arg2);
        	break;
        // Codes other than 1, 2 and 5 only produce an error log under the tag CMCourseInfo-Java;
        // no listener is called.
        default:
        	Log.e("CMCourseInfo-Java", "[ CMCourseInfo handleMessage ] Unknown type: " + message.what);
        	break;
        }
    }
}
