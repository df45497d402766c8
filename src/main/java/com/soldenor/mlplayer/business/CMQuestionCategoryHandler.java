/*
 * Relays messages on the given Looper's thread to the m_pListener1 of a CMQuestionCategory. A what
 * of 1 reaches OnUpdateDataProgress and a what of 2 reaches OnUpdateDataFinish, each with arg1.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class CMQuestionCategoryHandler extends Handler {
	final CMQuestionCategory category;
	
	CMQuestionCategoryHandler(CMQuestionCategory cate, Looper looper) {
		super(looper);
		category = cate;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Other codes are logged as errors and dropped. A null listener drops codes 1 and 2 as
		// well, since it is checked at each dispatch.
		switch (msg.what) {
		case 1:
			if (null != category.m_pListener1) {
				category.m_pListener1.OnUpdateDataProgress(msg.arg1);
			}
			break;
		case 2:
			if (null != category.m_pListener1) {
				category.m_pListener1.OnUpdateDataFinish(msg.arg1);
			}
			break;
		default:
			Log.e("CMQuestionCategory-Java", "[ CMQuestionCategory handleMessage ] Unknown type: " + msg.what);
			break;
		}
	}
}
