/*
 * Delivers CMFileUpload request completions (what 3) to m_pListener1 on the given Looper's thread,
 * with arg1 passed unchanged.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class FileUploadHandler extends Handler
{
	final CMFileUpload fileUpload;
	
	FileUploadHandler(CMFileUpload parent, Looper looper) {
		super(looper);
		fileUpload = parent;
	}
	
	@Override
	public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 3:
        	if (fileUpload.m_pListener1 != null)
        		fileUpload.m_pListener1.OnRequestFinish(message.arg1);
        	break;
        // Only code 3 is handled, so progress codes 1 and 2 sent to this handler end in an error
        // log instead of a callback.
        default:
        	Log.e("CMFileUpload-Java", "[ CMFileUpload handleMessage ] Unknown type: " + message.what);
        	break;
        }
    }
}
