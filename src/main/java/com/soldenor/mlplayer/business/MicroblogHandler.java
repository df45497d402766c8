/*
 * Runs CMMicroblog notifications on the supplied Looper's thread: update progress and finish (what
 * 1, 2) go to m_pListener1 and request completion (what 3) goes to m_pListener2, each with arg1.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class MicroblogHandler extends Handler
{
	final CMMicroblog microblog;
	
	MicroblogHandler(CMMicroblog parent, Looper looper) {
		super(looper);
		microblog = parent;
	}
	
	@Override
	public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 1:
        	if (microblog.m_pListener1 != null)
        		microblog.m_pListener1.OnUpdateDataProgress(message.arg1);
        	break;
        case 2:
        	if (microblog.m_pListener1 != null)
        		microblog.m_pListener1.OnUpdateDataFinish(message.arg1);
        	break;
        case 3:
        	if (microblog.m_pListener2 != null)
        		microblog.m_pListener2.OnRequestFinish(message.arg1);
        	break;
        // Other codes, including rating code 5, reach only this error log; arg2 is never read in
        // this handler.
        default:
        	Log.e("CMMicroblog-Java", "[ CMMicroblog handleMessage ] Unknown type: " + message.what);
        	break;
        }
    }
}
