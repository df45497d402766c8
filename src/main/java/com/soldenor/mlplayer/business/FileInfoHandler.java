/*
 * Runs CMFileInfo's OnRequestFinish callback on the supplied Looper's thread when a what-3 message
 * arrives, passing arg1 to m_pListener1.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class FileInfoHandler extends Handler
{
	final CMFileInfo fileInfo;
	
	FileInfoHandler(CMFileInfo parent, Looper looper) {
		super(looper);
		fileInfo = parent;
	}
	
	@Override
	public void handleMessage(Message message)
    {
        switch(message.what)
        {
        // Here m_pListener1 is the request listener, whereas in most of the other handlers it
        // receives data updates.
        case 3:
        	if (fileInfo.m_pListener1 != null)
        		fileInfo.m_pListener1.OnRequestFinish(message.arg1);
        	break;
        default:
        	Log.e("CMFileInfo-Java", "[ CMFileInfo handleMessage ] Unknown type: " + message.what);
        	break;
        }
    }
}
