/*
 * Passes each message whose what is 3 to the CMResetPassword's m_pListener1.OnRequestFinish with
 * arg1, on the thread of the Looper given at construction.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class CMResetPasswordHandler extends Handler {
	final CMResetPassword password;
	
	CMResetPasswordHandler(CMResetPassword pass, Looper looper) {
		super(looper);
		password = pass;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Any other code is logged at error level, and a null listener makes code 3 a no-op.
		switch (msg.what) {
		case 3:
			if (null != password.m_pListener1) {
				password.m_pListener1.OnRequestFinish(msg.arg1);
			}
			break;
		default:
			Log.e("CMResetPassword-Java", "[ CMResetPassword handleMessage ] Unknown type: " + msg.what);
			break;
		}
	}
}
