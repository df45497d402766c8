/*
 * Forwards CMMyInfo update progress and finish messages (what 1 and 2) to m_pListener1 on the
 * thread of the Looper given at construction.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class MyInfoHandler extends Handler
{
	final CMMyInfo myInfo;
	
	MyInfoHandler(CMMyInfo parent, Looper looper) {
		super(looper);
		myInfo = parent;
	}
	
	@Override
	public void handleMessage(Message message)
    {
        switch(message.what)
        {
        // With no listener set, the message is consumed without effect; nothing is retried or
        // stored for later delivery.
        case 1:
        	if (myInfo.m_pListener1 != null)
        		myInfo.m_pListener1.OnUpdateDataProgress(message.arg1);
        	break;
        case 2:
        	if (myInfo.m_pListener1 != null)
        		myInfo.m_pListener1.OnUpdateDataFinish(message.arg1);
        	break;
        default:
        	Log.e("CMMyInfo-Java", "[ CMMyInfo handleMessage ] Unknown type: " + message.what);
        	break;
        }
    }
}
