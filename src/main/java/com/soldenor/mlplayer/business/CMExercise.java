/*
 * Adds native exercise calls (database loading, completion count, per-exercise question, right and
 * wrong counts) to CMWrongQuestion, with its own Handler on the main looper. Both constructors run
 * the parent's int constructor. Only the public one passes nativeConstructor a weak
 * self-reference, the same kind of reference that callback resolves when queuing an event.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soldenor.mlplayer.business.IMCommon.IMSimpleResultListener;
import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

import java.lang.ref.WeakReference;

public class CMExercise extends CMWrongQuestion {

	private static final String TAG = "CMExercise-Java";

	/**
	 * Bound to the main looper, so callback's messages are handled on the main thread.
	 */
	private final Handler mHandler;
	private int mJniData;
	IMUpdateDataListener m_pListener1;
	IMSimpleResultListener m_pListener2;

	public CMExercise() {
		super(0);
		mHandler = new ExerciseHandler(this, Looper.getMainLooper());
		mJniData = 0;
		m_pListener1 = null;
		m_pListener2 = null;
		nativeConstructor(new WeakReference<CMExercise>(this));
	}

	// Creates the Java object without a native counterpart.
	protected CMExercise(int i) {
		super(0);
		mHandler = new ExerciseHandler(this, Looper.getMainLooper());
	}

	@Override
	protected void finalize() {
		nativeDestructor();
	}

	/**
	 * A myClass that is not a WeakReference fails the cast. A collected exercise is logged and the
	 * event dropped; otherwise the three ints go out as one Message with no obj.
	 */
	private static void callback(Object myClass, int what, int arg1, int arg2) {
		WeakReference<CMExercise> weakController = (WeakReference<CMExercise>) myClass;
		CMExercise courseInfo = weakController.get();
		if (courseInfo == null) {
			Log.e(TAG, "CMExercise obj from callback is null");
		} else {
			Message msg = courseInfo.mHandler.obtainMessage(what, arg1, arg2,
					null);
			courseInfo.mHandler.sendMessage(msg);
		}
	}

	/**
	 * Overrides the parent, so calls through a CMWrongQuestion reference also fill this class's
	 * listener fields before nativeSetListener gets them.
	 */
	@Override
	public void SetListener(IMUpdateDataListener listener,
			IMSimpleResultListener listener2) {
		m_pListener1 = listener;
		m_pListener2 = listener2;
		nativeSetListener(m_pListener1, m_pListener2);
	}

	public native boolean LoadFromDB();

	public native void SetCompleteNumber(int completenumber);

	public native void GetExerciseQuestion(String exciseID);

	public native int GetRightCountExcise(String exciseID);

	public native int GetWrongCountExcise(String exciseID);

	@Override
	public native void nativeSetListener(Object listener1, Object listener2);

	private native void nativeConstructor(Object weakthis);

	private native void nativeDestructor();
}
