/*
 * Delivers CMLogin login results (what 4) to m_pListener1 as OnLogin(arg1, arg2) on the given
 * Looper's thread.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class LoginHandler extends Handler
{
	final CMLogin login;
	
	LoginHandler(CMLogin parent, Looper looper) {
		super(looper);
		login = parent;
	}
	
	@Override
	public void handleMessage(Message message)
    {
        switch(message.what)
        {
        // Code 4 is used only by this handler; both ints are forwarded unchanged, so arg1=1 and
        // arg2=0 become OnLogin(1, 0).
        case 4:
        	if (login.m_pListener1 != null)
        		login.m_pListener1.OnLogin(message.arg1, message.arg2);
        	break;
        default:
        	Log.e("CMLogin-Java", "[ CMLogin handleMessage ] Unknown type: " + message.what);
        	break;
        }
    }
}
