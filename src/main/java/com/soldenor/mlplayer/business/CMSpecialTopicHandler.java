/*
 * Delivers what 1 and what 2 messages to the CMSpecialTopic's m_pListener1 as progress and finish
 * calls carrying arg1, on the thread of the Looper passed in.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class CMSpecialTopicHandler extends Handler {
	final CMSpecialTopic topic;
	
	CMSpecialTopicHandler(CMSpecialTopic to, Looper looper) {
		super(looper);
		topic = to;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive while m_pListener1 is null are lost, not held back for a later
		// listener.
		switch (msg.what) {
		case 1:
			if (null != topic.m_pListener1) {
				topic.m_pListener1.OnUpdateDataProgress(msg.arg1);
			}
			break;
		case 2:
			if (null != topic.m_pListener1) {
				topic.m_pListener1.OnUpdateDataFinish(msg.arg1);
			}
			break;
		default:
			Log.e("CMSpecialTopic-Java", "[ CMSpecialTopic handleMessage ] Unknown type: " + msg.what);
			break;
		}
	}
}
