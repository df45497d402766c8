/*
 * Routes messages by msg.what, on the given Looper's thread, to a CMTopicList's listeners, each
 * call handed arg1. Codes 1 and 2 go to m_pListener1's progress and finish callbacks, and code 3
 * goes to m_pListener2's OnRequestFinish.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class CMTopicListHandler extends Handler {
	final CMTopicList topicList;
	
	CMTopicListHandler(CMTopicList list, Looper looper) {
		super(looper);
		topicList = list;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Each case checks its own listener for null before calling, so either listener may be
		// unset.
		switch (msg.what) {
		case 1:
			if (null != topicList.m_pListener1) {
				topicList.m_pListener1.OnUpdateDataProgress(msg.arg1);
			}
			break;
		case 2:
			if (null != topicList.m_pListener1) {
				topicList.m_pListener1.OnUpdateDataFinish(msg.arg1);
			}
			break;
		case 3:
			if (null != topicList.m_pListener2) {
				topicList.m_pListener2.OnRequestFinish(msg.arg1);
			}
			break;
		default:
			Log.e("CMTopicList-Java", "[ CMTopicList handleMessage ] Unknown type: " + msg.what);
			break;
		}
	}
}
