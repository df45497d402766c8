/*
 * Relays CMCategory events onto the thread of the given Looper: message.what selects a callback on
 * the parent's m_pListener1, and arg1 is passed through unchanged.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class CategoryHandler extends Handler
{
	final CMCategory category;
	
	CategoryHandler(CMCategory parent, Looper looper) {
		super(looper);
		category = parent;
	}
	
	@Override
	public void handleMessage(Message message)
    {
        // A null listener turns codes 1 and 2 into silent no-ops, so messages handled before a
        // listener is set are dropped, not kept.
        switch(message.what)
        {
        case 1:
        	if (category.m_pListener1 != null)
        		category.m_pListener1.OnUpdateDataProgress(message.arg1);
        	break;
        case 2:
        	if (category.m_pListener1 != null)
        		category.m_pListener1.OnUpdateDataFinish(message.arg1);
        	break;
        default:
        	Log.e("CMCategory-Java", "[ CMCategory handleMessage ] Unknown type: " + message.what);
        	break;
        }
    }
}
