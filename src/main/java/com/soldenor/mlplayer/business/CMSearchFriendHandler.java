/*
 * Relays messages on the given Looper's thread to a CMSearchFriend's two listeners, each call
 * given arg1. Codes 1 and 2 reach m_pListener1's OnUpdateDataProgress and OnUpdateDataFinish, and
 * code 3 reaches m_pListener2's OnRequestFinish.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class CMSearchFriendHandler extends Handler {
	final CMSearchFriend friend;
	
	CMSearchFriendHandler(CMSearchFriend fri, Looper looper) {
		super(looper);
		friend = fri;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Unmatched codes are logged and dropped. Each case tests its own listener for null first.
		switch (msg.what) {
		case 1:
			if (null != friend.m_pListener1) {
				friend.m_pListener1.OnUpdateDataProgress(msg.arg1);
			}
			break;
		case 2:
			if (null != friend.m_pListener1) {
				friend.m_pListener1.OnUpdateDataFinish(msg.arg1);
			}
			break;
		case 3:
			if (null != friend.m_pListener2) {
				friend.m_pListener2.OnRequestFinish(msg.arg1);
			}
			break;
		default:
			Log.e("CMSearchFriend-Java", "[ CMSearchFriend handleMessage ] Unknown type: " + msg.what);
			break;
		}
	}
}
