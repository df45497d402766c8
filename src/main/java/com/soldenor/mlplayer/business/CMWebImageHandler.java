/*
 * Calls the CMWebImage's m_pListener1.OnFinish with arg1 and arg2 for messages whose what is 6, on
 * the given Looper's thread.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class CMWebImageHandler extends Handler {
	final CMWebImage webImage;
	CMWebImageHandler(CMWebImage web, Looper looper) {
		super(looper);
		webImage = web;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Any other code is logged and ignored, and so is code 6 when no listener is set.
		switch (msg.what) {
		case 6:
			if (null != webImage.m_pListener1) {
				webImage.m_pListener1.OnFinish(msg.arg1, msg.arg2);
			}
			break;
		default:
			Log.e("CMWebImage-Java", "[ CMWebImage handleMessage ] Unknown type: " + msg.what);
			break;
		}
	}
}
