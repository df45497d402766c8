/*
 * Extends CMWrongQuestion with native exam timing and exam requests, and gives the subclass its
 * own main-looper Handler and weak-reference event bridge. Both constructors call the parent's int
 * constructor, but only the public one calls nativeConstructor.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soldenor.mlplayer.business.IMCommon.IMSimpleResultListener;
import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

import java.lang.ref.WeakReference;

public class CMExam extends CMWrongQuestion {
	private static final String TAG = "CMExam-Java";

	/**
	 * Declared in this class and bound to the main looper; callback posts to this Handler.
	 */
	private final Handler mHandler;
	private int mJniData;
	IMUpdateDataListener m_pListener1;
	IMSimpleResultListener m_pListener2;

	public CMExam() {
		super(0);
		mHandler = new ExamHandler(this, Looper.getMainLooper());
		mJniData = 0;
		m_pListener1 = null;
		m_pListener2 = null;
		nativeConstructor(new WeakReference<CMExam>(this));
	}

	// Creates the Java object without a native counterpart.
	protected CMExam(int i) {
		super(0);
		mHandler = new ExamHandler(this, Looper.getMainLooper());
	}

	@Override
	protected void finalize() {
		nativeDestructor();
	}

	/**
	 * myClass must be a WeakReference to a CMExam, or the cast fails. A collected referent is
	 * logged and the event dropped; otherwise the three ints are queued as one main-thread
	 * Message.
	 */
	private static void callback(Object myClass, int what, int arg1, int arg2) {
		WeakReference<CMExam> weakController = (WeakReference<CMExam>) myClass;
		CMExam courseInfo = weakController.get();
		if (courseInfo == null) {
			Log.e(TAG, "CMExam obj from callback is null");
		} else {
			Message msg = courseInfo.mHandler.obtainMessage(what, arg1, arg2,
					null);
			courseInfo.mHandler.sendMessage(msg);
		}
	}

	/**
	 * Overrides the parent's method, so a call through a CMWrongQuestion reference also stores
	 * both listeners in this class's fields before passing them on.
	 */
	@Override
	public void SetListener(IMUpdateDataListener listener,
			IMSimpleResultListener listener2) {
		m_pListener1 = listener;
		m_pListener2 = listener2;
		nativeSetListener(m_pListener1, m_pListener2);
	}

	public native int GetDuration();

	public native void SetDuration(int duration);

	public native void StartExam(String pfilePath);

	public native void ViewExamQuestion(String recordID);

	@Override
	public native void nativeSetListener(Object listener1, Object listener2);

	private native void nativeConstructor(Object weakthis);

	private native void nativeDestructor();
}
