/*
 * Carries CMGetNewContent update progress (1) and completion (2) to the parent's m_pListener1 on
 * the given Looper's thread, passing arg1 unchanged.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class NewContentHandler extends Handler
{
	final CMGetNewContent newContent;
	
	NewContentHandler(CMGetNewContent parent, Looper looper) {
		super(looper);
		newContent = parent;
	}
	
	@Override
	public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 1:
        	if (newContent.m_pListener1 != null)
        		newContent.m_pListener1.OnUpdateDataProgress(message.arg1);
        	break;
        case 2:
        	if (newContent.m_pListener1 != null)
        		newContent.m_pListener1.OnUpdateDataFinish(message.arg1);
        	break;
        // Unknown codes are logged under the tag CMGetNewContent-Java, named after the parent type
        // rather than this class, and are otherwise ignored.
        default:
        	Log.e("CMGetNewContent-Java", "[ CMGetNewContent handleMessage ] Unknown type: " + message.what);
        	break;
        }
    }
}
