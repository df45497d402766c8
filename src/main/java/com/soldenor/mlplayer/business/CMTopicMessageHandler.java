/*
 * Hands messages, on the thread of the Looper given at construction, to a CMTopicMessage's two
 * listeners, with arg1 in each. What 1 and 2 go to m_pListener1 for progress and finish, and what
 * 3 goes to m_pListener2.OnRequestFinish.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class CMTopicMessageHandler extends Handler {
	final CMTopicMessage topicMessage;
	
	CMTopicMessageHandler(CMTopicMessage message, Looper looper) {
		super(looper);
		topicMessage = message;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// A null listener turns its case into a no-op, and codes outside 1 to 3 are logged as
		// errors.
		switch (msg.what) {
		case 1:
			if (null != topicMessage.m_pListener1) {
				topicMessage.m_pListener1.OnUpdateDataProgress(msg.arg1);
			}
			break;
		case 2:
			if (null != topicMessage.m_pListener1) {
				topicMessage.m_pListener1.OnUpdateDataFinish(msg.arg1);
			}
			break;
			
		case 3:
			if (null != topicMessage.m_pListener2) {
				topicMessage.m_pListener2.OnRequestFinish(msg.arg1);
			}
			break;
		default:
			Log.e("CMTopicMessage-Java", "[ CMTopicMessage handleMessage ] Unknown type: " + msg.what);
			break;
		}
	}
}
