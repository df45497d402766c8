/*
 * Moves CMCourseDownload progress and finish notifications onto the thread of the supplied Looper
 * and hands arg1 to the parent's m_pListener1.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class CourseDownloadHandler extends Handler
{
	final CMCourseDownload download;
	
	CourseDownloadHandler(CMCourseDownload parent, Looper looper) {
		super(looper);
		download = parent;
	}
	
	@Override
	public void handleMessage(Message message)
    {
        switch(message.what)
        {
        // The listener is read when the message is handled, not when it is posted, so setting or
        // clearing it after a message is queued still decides whether that message is delivered.
        case 1:
        	if (download.m_pListener1 != null)
        		download.m_pListener1.OnUpdateDataProgress(message.arg1);
        	break;
        case 2:
        	if (download.m_pListener1 != null)
        		download.m_pListener1.OnUpdateDataFinish(message.arg1);
        	break;
        default:
        	Log.e("CMCourseDownload-Java", "[ CMCourseDownload handleMessage ] Unknown type: " + message.what);
        	break;
        }
    }
}
