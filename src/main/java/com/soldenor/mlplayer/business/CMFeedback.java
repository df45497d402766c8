/*
 * Sends feedback through a native call and bridges events back onto the main thread. The public
 * constructor stores the given listener, binds a Handler to the main looper and gives
 * nativeConstructor a weak reference to itself. callback resolves such a reference and queues the
 * event's three ints as a Message.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soldenor.mlplayer.business.IMCommon.IMSimpleResultListener;

import java.lang.ref.WeakReference;

public class CMFeedback {
	protected int mNativeObj;
	private final Handler mHandler;
	private int mJniData;
	private static final String TAG = "CMFeedback-Java";
	IMSimpleResultListener m_pListener1;

	// Creates the Java object without a native counterpart.
	protected CMFeedback(int i) {
		mHandler = new FeedbackHandler(this, Looper.getMainLooper());
	}

	/**
	 * The only place this class sets m_pListener1; there is no setter.
	 */
	public CMFeedback(IMSimpleResultListener listener) {
		mHandler = new FeedbackHandler(this, Looper.getMainLooper());
		mNativeObj = 0;
		mJniData = 0;
		m_pListener1 = listener;
		nativeConstructor(new WeakReference<CMFeedback>(this));
	}

	@Override
	protected void finalize() {
		nativeDestructor();
	}

	/**
	 * myClass must be a WeakReference to a CMFeedback, or the cast throws. A collected referent is
	 * logged and the event dropped.
	 */
	private static void callback(Object myClass, int what, int arg1, int arg2) {
		WeakReference<CMFeedback> weakController = (WeakReference<CMFeedback>) myClass;
		CMFeedback feedback = weakController.get();
		if (feedback == null) {
			Log.e(TAG, "CMFeedback obj from callback is null");
		} else {
			Message msg = feedback.mHandler.obtainMessage(what, arg1, arg2, null);
			feedback.mHandler.sendMessage(msg);
		}
	}

	public native void CommitFeedback(String feekContent, String feekemail);

	private native void nativeConstructor(Object weakthis);

	private native void nativeDestructor();
}
