/*
 * Dispatches CMFriend events on the Looper given at construction: codes 1 and 2 go to m_pListener1
 * as data progress and finish, and code 3 goes to m_pListener2 as a finished request.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class FriendHandler extends Handler
{
	final CMFriend friend;
	
	FriendHandler(CMFriend parent, Looper looper) {
		super(looper);
		friend = parent;
	}
	
	@Override
	public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 1:
        	if (friend.m_pListener1 != null)
        		friend.m_pListener1.OnUpdateDataProgress(message.arg1);
        	break;
        case 2:
        	if (friend.m_pListener1 != null)
        		friend.m_pListener1.OnUpdateDataFinish(message.arg1);
        	break;
        // A null m_pListener2 drops the request result silently; only codes outside 1 to 3 are
        // logged.
        case 3:
        	if (friend.m_pListener2 != null)
        		friend.m_pListener2.OnRequestFinish(message.arg1);
        	break;
        default:
        	Log.e("CMFriend-Java", "[ CMFriend handleMessage ] Unknown type: " + message.what);
        	break;
        }
    }
}
