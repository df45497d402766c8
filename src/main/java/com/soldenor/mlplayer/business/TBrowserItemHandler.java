/*
 * Dispatches messages on the given Looper's thread to a TBrowserItem's listeners. Codes 1 and 2 go
 * to m_pListener1 with arg1, and code 5 goes to m_pListener2.OnRating with arg1 and arg2.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class TBrowserItemHandler extends Handler {
	final TBrowserItem browserItem;
	
	TBrowserItemHandler(TBrowserItem item, Looper looper) {
		super(looper);
		browserItem = item;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (null != browserItem.m_pListener1) {
				browserItem.m_pListener1.OnUpdateDataProgress(msg.arg1);
			}
			break;
		case 2:
			if (null != browserItem.m_pListener1) {
				browserItem.m_pListener1.OnUpdateDataFinish(msg.arg1);
			}
			break;
		// Code 5 is the only case here that reads arg2; codes 3 and 4 fall to the logged default.
		case 5:
			if (null != browserItem.m_pListener2) {
				browserItem.m_pListener2.OnRating(msg.arg1, msg.arg2);
			}
			break;
		default:
			Log.e("TBrowserItem-Java", "[ TBrowserItem handleMessage ] Unknown type: " + msg.what);
			break;
		}
	}
}
