/*
 * Runs CMContenthandler callbacks on the given Looper's thread: codes 1 and 2 report progress and
 * completion to m_pListener1, and code 5 reports a rating to m_pListener2.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class ContentHandler extends Handler
{
	final CMContenthandler content;
	
	ContentHandler(CMContenthandler parent, Looper looper) {
		super(looper);
		content = parent;
	}
	
	@Override
	public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 1:
        	if (content.m_pListener1 != null)
        		content.m_pListener1.OnUpdateDataProgress(message.arg1);
        	break;
        case 2:
        	if (content.m_pListener1 != null)
        		content.m_pListener1.OnUpdateDataFinish(message.arg1);
        	break;
        // The rating listener is separate from the data listener, so either can be null on its
        // own; code 5 passes both arg1 and arg2.
        case 5:
        	if (content.m_pListener2 != null)
        		content.m_pListener2.OnRating(message.arg1, message.arg2);
        	break;
        default:
        	Log.e("CMContenthandler-Java", "[ CMContenthandler handleMessage ] Unknown type: " + message.what);
        	break;
        }
    }
}
