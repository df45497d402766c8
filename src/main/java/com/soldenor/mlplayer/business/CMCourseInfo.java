/*
 * Wraps a native course-detail object whose courseware lookups, copying, rating and requests are
 * native methods, with a Java event bridge around them. Each public instance gets a Handler on the
 * main looper and passes nativeConstructor a weak reference to itself. callback resolves such a
 * reference and queues the event's three ints as a main-thread Message. SetListener stores an
 * IMUpdateDataListener and an IMRatingListener before handing both to nativeSetListener.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soldenor.mlplayer.business.IMCommon.IMRatingListener;
import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

import java.lang.ref.WeakReference;

public class CMCourseInfo {
	protected int mNativeObj;
	/**
	 * Uses the main looper, so whatever thread calls callback, handling happens on the main
	 * thread.
	 */
	private final Handler mHandler;
	private int mJniData;
	private static final String TAG = "CMCourseInfo-Java";
	IMUpdateDataListener m_pListener1;
	IMRatingListener m_pListener2;

	public CMCourseInfo() {
		mHandler = new CourseInfoHandler(this, Looper.getMainLooper());
		mNativeObj = 0;
		mJniData = 0;
		m_pListener1 = null;
		m_pListener2 = null;
		// Only a weak reference is passed, so it does not by itself keep this object reachable;
		// once the object is collected, callback finds it null.
		nativeConstructor(new WeakReference<CMCourseInfo>(this));
	}

	// Creates the Java object without a native counterpart.
	protected CMCourseInfo(int i) {
		mHandler = new CourseInfoHandler(this, Looper.getMainLooper());
	}

	@Override
	protected void finalize() {
		nativeDestructor();
	}

	/**
	 * The cast requires myClass to be a WeakReference to a CMCourseInfo. A collected referent is
	 * only logged; otherwise what, arg1 and arg2 are copied into a Message with a null obj and
	 * enqueued.
	 */
	private static void callback(Object myClass, int what, int arg1, int arg2) {
		WeakReference<CMCourseInfo> weakController = (WeakReference<CMCourseInfo>) myClass;
		CMCourseInfo courseInfo = weakController.get();
		if (courseInfo == null) {
			Log.e(TAG, "CMCourseInfo obj from callback is null");
		} else {
			Message msg = courseInfo.mHandler.obtainMessage(what, arg1, arg2,
					null);
			courseInfo.mHandler.sendMessage(msg);
		}
	}

	public void SetListener(IMUpdateDataListener listener, IMRatingListener rat) {
		m_pListener1 = listener;
		m_pListener2 = rat;
		nativeSetListener(m_pListener1, m_pListener2);
	}

	public native void SetRequestType(int requestType);

	public native boolean RequestMore();

	public native int GetCurrentCoursewareIndex();

	public native int HaveCourseware(TCoursewareItem pitem);

	public native CMCourseInfo CopyFromCMCourseInfo(CMCourseInfo src);

	public native CMCourseInfo CopyFromTBrowserItem(TBrowserItem src);

	public native int GetCoursewareFlag(int type);

	public native void SetCoursewareFlag(int index, int flag);

	public native int GetItemCount();

	public native int CoursewareCount();

	public native boolean Update(TCoursewareItem coursewareitem);

	public native boolean GetItem(int index, TCoursewareItem coursewareitem);

	public native boolean GetCourseware(int index,
			TCoursewareItem coursewareitem);

	public native boolean GetCurrentCourseware(TCoursewareItem coursewareItem);

	public native boolean IsRunning();

	public native void Cancel();

	public native boolean Refresh(TCoursewareItem coursewareItem);

	public native boolean IsEnd();

	public native void nativeSetListener(Object listener1, Object listener2);

	public native boolean RatingCourseinfo(String extcontent);

	public native boolean Rating();

	public native boolean GetClassItem(TClassItem classitem);

	public native void RequestCourseware(String courseID);

	public native void RequestCourseAndClass(String courseID);

	private native void nativeConstructor(Object weakthis);

	private native void nativeDestructor();
}
