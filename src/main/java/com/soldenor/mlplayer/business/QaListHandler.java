/*
 * Dispatches CMQAList events on the given Looper's thread across three listeners: data progress
 * and finish (1, 2) go to m_pListener1, request completion (3) to m_pListener2, and ratings (5) to
 * m_pListener3.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class QaListHandler extends Handler
{
	final CMQAList qaList;
	
	QaListHandler(CMQAList parent, Looper looper) {
		super(looper);
		qaList = parent;
	}
	
	@Override
	public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 1:
        	if (qaList.m_pListener1 != null)
        		qaList.m_pListener1.OnUpdateDataProgress(message.arg1);
        	break;
        case 2:
        	if (qaList.m_pListener1 != null)
        		qaList.m_pListener1.OnUpdateDataFinish(message.arg1);
        	break;
        case 3:
        	if (qaList.m_pListener2 != null)
        		qaList.m_pListener2.OnRequestFinish(message.arg1);
        	break;
        // Only the rating code forwards arg2: a message with arg1=2 and arg2=4 calls OnRating(2,
        // 4), while codes 1 to 3 drop arg2.
        case 5:
        	if (qaList.m_pListener3 != null)
        		qaList.m_pListener3.OnRating(message.arg1, message.arg2);
        	break;
        default:
        	Log.e("CMQAList-Java", "[ CMQAList handleMessage ] Unknown type: " + message.what);
        	break;
        }
    }
}
