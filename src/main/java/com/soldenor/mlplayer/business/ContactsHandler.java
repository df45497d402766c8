/*
 * Forwards CMContacts progress (what 1) and finish (what 2) events to the parent's m_pListener1 on
 * the thread of the Looper passed in, with arg1 unchanged.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class ContactsHandler extends Handler
{
	final CMContacts contacts;
	
	ContactsHandler(CMContacts parent, Looper looper) {
		super(looper);
		contacts = parent;
	}
	
	@Override
	public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 1:
        	if (contacts.m_pListener1 != null)
        		contacts.m_pListener1.OnUpdateDataProgress(message.arg1);
        	break;
        case 2:
        	if (contacts.m_pListener1 != null)
        		contacts.m_pListener1.OnUpdateDataFinish(message.arg1);
        	break;
        // Any other code, such as 3 or 5, only logs an error, and its arg1 and arg2 are discarded.
        default:
        	Log.e("CMContacts-Java", "[ CMContacts handleMessage ] Unknown type: " + message.what);
        	break;
        }
    }
}
