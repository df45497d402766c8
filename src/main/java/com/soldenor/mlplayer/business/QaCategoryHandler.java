/*
 * Delivers CMQACategory data-update progress (what 1) and completion (what 2) to m_pListener1 on
 * the supplied Looper's thread, with arg1 passed through.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class QaCategoryHandler extends Handler
{
	final CMQACategory qaCategory;
	
	QaCategoryHandler(CMQACategory parent, Looper looper) {
		super(looper);
		qaCategory = parent;
	}
	
	@Override
	public void handleMessage(Message message)
    {
        switch(message.what)
        {
        // The callback runs on the Looper's thread rather than the thread that sent the message,
        // so listener code runs on that Looper's thread.
        case 1:
        	if (qaCategory.m_pListener1 != null)
        		qaCategory.m_pListener1.OnUpdateDataProgress(message.arg1);
        	break;
        case 2:
        	if (qaCategory.m_pListener1 != null)
        		qaCategory.m_pListener1.OnUpdateDataFinish(message.arg1);
        	break;
        default:
        	Log.e("CMQACategory-Java", "[ CMQACategory handleMessage ] Unknown type: " + message.what);
        	break;
        }
    }
}
