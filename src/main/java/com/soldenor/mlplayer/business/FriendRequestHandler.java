/*
 * Routes CMFriendRequest events onto the supplied Looper's thread: update progress and finish (1,
 * 2) go to m_pListener1 and request completion (3) goes to m_pListener2, each with arg1.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class FriendRequestHandler extends Handler
{
	final CMFriendRequest request;
	
	FriendRequestHandler(CMFriendRequest parent, Looper looper) {
		super(looper);
		request = parent;
	}
	
	@Override
	public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 1:
        	if (request.m_pListener1 != null)
        		request.m_pListener1.OnUpdateDataProgress(message.arg1);
        	break;
        case 2:
        	if (request.m_pListener1 != null)
        		request.m_pListener1.OnUpdateDataFinish(message.arg1);
        	break;
        case 3:
        	if (request.m_pListener2 != null)
        		request.m_pListener2.OnRequestFinish(message.arg1);
        	break;
        // Code 5, a rating in other handlers, is not handled here and falls through to this log.
        default:
        	Log.e("CMFriendRequest-Java", "[ CMFriendRequest handleMessage ] Unknown type: " + message.what);
        	break;
        }
    }
}
