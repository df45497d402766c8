/*
 * Delivers CMComment events on the given Looper's thread, choosing among three listeners held by
 * the parent: 1 and 2 go to m_pListener1, 3 to m_pListener2 and 5 to m_pListener3.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class CommentHandler extends Handler
{
	final CMComment comment;
	
	CommentHandler(CMComment parent, Looper looper) {
		super(looper);
		comment = parent;
	}
	
	@Override
	public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 1:
        	if (comment.m_pListener1 != null)
        		comment.m_pListener1.OnUpdateDataProgress(message.arg1);
        	break;
        case 2:
        	if (comment.m_pListener1 != null)
        		comment.m_pListener1.OnUpdateDataFinish(message.arg1);
        	break;
        case 3:
        	if (comment.m_pListener2 != null)
        		comment.m_pListener2.OnRequestFinish(message.arg1);
        	break;
        // Code 5 is the only one here that forwards arg2 as well; for example, arg1=3 and arg2=7
        // become OnRating(3, 7).
        case 5:
        	if (comment.m_pListener3 != null)
        		comment.m_pListener3.OnRating(message.arg1, message.arg2);
        	break;
        default:
        	Log.e("CMComment-Java", "[ CMComment handleMessage ] Unknown type: " + message.what);
        	break;
        }
    }
}
