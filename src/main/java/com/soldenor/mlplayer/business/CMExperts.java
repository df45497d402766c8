/*
 * Pairs native expert-list operations on TExpertsItem objects with a Java event bridge. The
 * listener is supplied only at construction. The public constructor binds a Handler to the main
 * looper, stores the listener and gives nativeConstructor a weak reference to itself. callback
 * resolves such a reference to queue events on the main thread.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

import java.lang.ref.WeakReference;

public class CMExperts {
	protected int mNativeObj;
	private final Handler mHandler;
	private int mJniData;
	private static final String TAG = "CMExperts-Java";
	IMUpdateDataListener m_pListener1;

	// Creates the Java object without a native counterpart.
	protected CMExperts(int i) {
		mHandler = new ExpertsHandler(this, Looper.getMainLooper());
	}

	/**
	 * This class has no setter, so this is where m_pListener1 gets its value; a null listener is
	 * stored as is.
	 */
	public CMExperts(IMUpdateDataListener listener) {
		mHandler = new ExpertsHandler(this, Looper.getMainLooper());
		mNativeObj = 0;
		mJniData = 0;
		m_pListener1 = listener;
		nativeConstructor(new WeakReference<CMExperts>(this));
	}

	@Override
	protected void finalize() {
		nativeDestructor();
	}

	/**
	 * The cast needs a WeakReference to a CMExperts. If the object was collected, the event is
	 * logged and lost; otherwise its three ints become one main-thread Message.
	 */
	private static void callback(Object myClass, int what, int arg1, int arg2) {
		WeakReference<CMExperts> weakController = (WeakReference<CMExperts>) myClass;
		CMExperts courseReview = weakController.get();
		if (courseReview == null) {
			Log.e(TAG, "CMExperts obj from callback is null");
		} else {
			Message msg = courseReview.mHandler.obtainMessage(what, arg1, arg2,
					null);
			courseReview.mHandler.sendMessage(msg);
		}
	}

	public native void SetRequestType(int requestType);

	public native boolean RequestMore();

	public native int GetItemCount();

	public native boolean GetItem(int index, TExpertsItem expertsItem);

	public native boolean Update(TExpertsItem expertsItem);

	public native boolean Refresh(TExpertsItem expertsItem);

	public native void Cancel();

	public native boolean IsRunning();

	public native boolean IsEnd();

	public native void getexperts();

	private native void nativeConstructor(Object weakthis);

	private native void nativeDestructor();
}
