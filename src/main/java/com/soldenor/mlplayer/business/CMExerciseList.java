/*
 * Pairs native exercise-list operations on TExerciseListItem objects, including loading from a
 * database, with a Java event bridge. The public constructor zeroes mNativeObj, binds a Handler to
 * the main looper and gives nativeConstructor a weak reference to itself. callback resolves such a
 * reference and queues the event as a main-thread Message. SetListener keeps the listener in a
 * field and also passes it to nativeSetListener.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

import java.lang.ref.WeakReference;

public class CMExerciseList {
	private static final String TAG = "CMExerciseList-Java";

	protected int mNativeObj;

	/**
	 * Main-looper Handler; whichever thread calls callback, handling runs on the main thread.
	 */
	private final Handler mHandler;
	private int mJniData;
	IMUpdateDataListener m_pListener1;

	public CMExerciseList() {
		mNativeObj = 0;
		mHandler = new ExerciseListHandler(this, Looper.getMainLooper());
		mJniData = 0;
		m_pListener1 = null;
		nativeConstructor(new WeakReference<CMExerciseList>(this));
	}

	// Creates the Java object without a native counterpart.
	protected CMExerciseList(int i) {
		mHandler = new ExerciseListHandler(this, Looper.getMainLooper());
	}

	@Override
	protected void finalize() {
		nativeDestructor();
	}

	/**
	 * myClass must be a WeakReference to a CMExerciseList, or the cast throws. A collected list is
	 * logged and the event dropped; otherwise (4, 0, 0) becomes a Message with what 4 and both
	 * args 0.
	 */
	private static void callback(Object myClass, int what, int arg1, int arg2) {
		WeakReference<CMExerciseList> weakController = (WeakReference<CMExerciseList>) myClass;
		CMExerciseList course = weakController.get();
		if (course == null) {
			Log.e(TAG, "CMExerciseList obj from callback is null");
		} else {
			Message msg = course.mHandler.obtainMessage(what, arg1, arg2, null);
			course.mHandler.sendMessage(msg);
		}
	}

	public void SetListener(IMUpdateDataListener listener) {
		m_pListener1 = listener;
		nativeSetListener(m_pListener1);
	}

	public native void SetRequestType(int requestType);

	public native boolean RequestMore();

	public native boolean LoadFromDB();

	public native int GetItemCount();

	public native boolean GetItem(int index, TExerciseListItem dbitem);

	public native boolean Update(TExerciseListItem dbitem);

	public native boolean Refresh(TExerciseListItem dbitem);

	public native boolean GetExerciseById(String exciseId);

	public native boolean GetList();

	public native void Cancel();

	public native boolean IsRunning();

	public native boolean IsEnd();

	public native void nativeSetListener(Object listener);

	private native void nativeConstructor(Object weakthis);

	private native void nativeDestructor();
}
