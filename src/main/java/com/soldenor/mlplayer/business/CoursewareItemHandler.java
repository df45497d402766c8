/*
 * Routes TCoursewareItem events to its listeners on the thread of the Looper given at
 * construction: data updates (1, 2) go to m_pListener1 and ratings (5) go to m_pListener2.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class CoursewareItemHandler extends Handler
{
	final TCoursewareItem item;
	
	CoursewareItemHandler(TCoursewareItem parent, Looper looper) {
		super(looper);
		item = parent;
	}
	
	@Override
	public void handleMessage(Message message)
    {
        switch(message.what)
        {
        // Progress and finish go to the same listener field, so if it is set to null between them,
        // the finish can be missed after the progress calls were delivered.
        case 1:
        	if (item.m_pListener1 != null)
        		item.m_pListener1.OnUpdateDataProgress(message.arg1);
        	break;
        case 2:
        	if (item.m_pListener1 != null)
        		item.m_pListener1.OnUpdateDataFinish(message.arg1);
        	break;
        case 5:
        	if (item.m_pListener2 != null)
        		item.m_pListener2.OnRating(message.arg1, message.arg2);
        	break;
        default:
        	Log.e("TCoursewareItem-Java", "[ TCoursewareItem handleMessage ] Unknown type: " + message.what);
        	break;
        }
    }
}
