/*
 * Forwards CMExperts update progress (what 1) and completion (what 2) to m_pListener1 on the given
 * Looper's thread; arg1 is passed unchanged and arg2 is unused.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class ExpertsHandler extends Handler
{
	final CMExperts experts;
	
	ExpertsHandler(CMExperts parent, Looper looper) {
		super(looper);
		experts = parent;
	}
	
	@Override
	public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 1:
        	if (experts.m_pListener1 != null)
        		experts.m_pListener1.OnUpdateDataProgress(message.arg1);
        	break;
        case 2:
        	if (experts.m_pListener1 != null)
        		experts.m_pListener1.OnUpdateDataFinish(message.arg1);
        	break;
        // Any other code, such as 3, is only logged under CMExperts-Java and otherwise ignored.
        default:
        	Log.e("CMExperts-Java", "[ CMExperts handleMessage ] Unknown type: " + message.what);
        	break;
        }
    }
}
