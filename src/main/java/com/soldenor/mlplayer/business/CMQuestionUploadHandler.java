/*
 * Hands each message whose what is 3 to the CMQuestionUpload's m_pListener1.OnRequestFinish with
 * arg1, on the Looper's thread.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class CMQuestionUploadHandler extends Handler {
	final CMQuestionUpload upload;
	
	CMQuestionUploadHandler(CMQuestionUpload up, Looper looper) {
		super(looper);
		upload = up;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Only code 3 is handled here; codes 1 and 2 reach the default branch and are just logged.
		switch (msg.what) {
		case 3:
			if (null != upload.m_pListener1) {
				upload.m_pListener1.OnRequestFinish(msg.arg1);
			}
			break;
		default:
			Log.e("CMQuestionUpload-Java", "[ CMQuestionUpload handleMessage ] Unknown type: " + msg.what);
			break;
		}
	}
}
