/*
 * Delivers CMFeedback request-completion results (what 3) to m_pListener1 on the thread of the
 * given Looper, passing arg1.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class FeedbackHandler extends Handler
{
	final CMFeedback feedback;
	
	FeedbackHandler(CMFeedback parent, Looper looper) {
		super(looper);
		feedback = parent;
	}
	
	@Override
	public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 3:
        	if (feedback.m_pListener1 != null)
        		feedback.m_pListener1.OnRequestFinish(message.arg1);
        	break;
        // Codes 1 and 2, which other handlers here use for data updates, have no case in this
        // handler and are logged as unknown.
        default:
        	Log.e("CMFeedback-Java", "[ CMFeedback handleMessage ] Unknown type: " + message.what);
        	break;
        }
    }
}
