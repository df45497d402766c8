/*
 * Forwards messages on the given Looper's thread to the listeners of a TClassItem. What 1 and 2 go
 * to m_pListener1's progress and finish methods with arg1, and what 5 goes to
 * m_pListener2.OnRating with both args.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class TClassItemHandler extends Handler {
	final TClassItem classItem;
	
	TClassItemHandler(TClassItem item, Looper looper) {
		super(looper);
		classItem = item;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (null != classItem.m_pListener1) {
				classItem.m_pListener1.OnUpdateDataProgress(msg.arg1);
			}
			break;
		case 2:
			if (null != classItem.m_pListener1) {
				classItem.m_pListener1.OnUpdateDataFinish(msg.arg1);
			}
			break;
		// Checked apart from m_pListener1, so ratings are delivered or dropped on their own.
		case 5:
			if (null != classItem.m_pListener2) {
				classItem.m_pListener2.OnRating(msg.arg1, msg.arg2);
			}
			break;
		default:
			Log.e("TClassItem-Java", "[ TClassItem handleMessage ] Unknown type: " + msg.what);
			break;
		}
	}
}
