/*
 * Forwards CMQalistUpload update progress and finish (what 1 and 2) to m_pListener1 on the thread
 * of the Looper passed in, handing over arg1.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class QaListUploadHandler extends Handler
{
	final CMQalistUpload qaListUpload;
	
	QaListUploadHandler(CMQalistUpload parent, Looper looper) {
		super(looper);
		qaListUpload = parent;
	}
	
	@Override
	public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 1:
        	if (qaListUpload.m_pListener1 != null)
        		qaListUpload.m_pListener1.OnUpdateDataProgress(message.arg1);
        	break;
        case 2:
        	if (qaListUpload.m_pListener1 != null)
        		qaListUpload.m_pListener1.OnUpdateDataFinish(message.arg1);
        	break;
        // Code 3, a request completion in other handlers, is not handled here and ends in this
        // error log.
        default:
        	Log.e("CMQalistUpload-Java", "[ CMQalistUpload handleMessage ] Unknown type: " + message.what);
        	break;
        }
    }
}
