/*
 * Delivers CMGroup callbacks on the thread of the given Looper: message.what picks the listener,
 * with 1 and 2 for data updates on m_pListener1 and 3 for request completion on m_pListener2.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class GroupHandler extends Handler
{
	final CMGroup group;
	
	GroupHandler(CMGroup parent, Looper looper) {
		super(looper);
		group = parent;
	}
	
	@Override
	public void handleMessage(Message message)
    {
        switch(message.what)
        {
        // Listeners are read from the parent for each message, so replacing one also affects
        // messages that are still in the queue.
        case 1:
        	if (group.m_pListener1 != null)
        		group.m_pListener1.OnUpdateDataProgress(message.arg1);
        	break;
        case 2:
        	if (group.m_pListener1 != null)
        		group.m_pListener1.OnUpdateDataFinish(message.arg1);
        	break;
        case 3:
        	if (group.m_pListener2 != null)
        		group.m_pListener2.OnRequestFinish(message.arg1);
        	break;
        default:
        	Log.e("CMGroup-Java", "[ CMGroup handleMessage ] Unknown type: " + message.what);
        	break;
        }
    }
}
