/*
 * Wraps a native download list behind one lazily created instance and bridges events from a weak
 * reference back onto the main thread. The constructor binds a Handler to the main looper, then
 * gives nativeConstructor a weak reference to the new object. callback later resolves such a
 * reference and posts a Message built from its three ints. SetListener keeps the listener in a
 * Java field and hands the same object to nativeSetListener.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

import java.lang.ref.WeakReference;

public class CMCourseDownload {
	private static CMCourseDownload gCMCourseDownload = null;
	protected int mNativeObj;
	/**
	 * Tied to the main looper, so messages sent from any thread are handled on the main thread.
	 */
	private final Handler mHandler;
	private int mJniData;
	private static final String TAG = "CMCourseDownload-Java";
	IMUpdateDataListener m_pListener1;

	protected CMCourseDownload() {
		mHandler = new CourseDownloadHandler(this, Looper.getMainLooper());
		mNativeObj = 0;
		mJniData = 0;
		m_pListener1 = null;
		nativeConstructor(new WeakReference<CMCourseDownload>(this));
	}

	// Creates the Java object without a native counterpart.
	protected CMCourseDownload(int i) {
		mHandler = new CourseDownloadHandler(this, Looper.getMainLooper());
	}

	/**
	 * The first call builds the instance and stores it, and later calls return the stored object.
	 * While the static field holds it, its finalize and nativeDestructor do not run.
	 */
	public static CMCourseDownload GetInstance() {
		if (gCMCourseDownload == null)
			gCMCourseDownload = new CMCourseDownload();
		return gCMCourseDownload;
	}

	@Override
	protected void finalize() {
		nativeDestructor();
	}

	/**
	 * myClass must be a WeakReference to a CMCourseDownload, or the cast throws
	 * ClassCastException. If the referent was collected, the event is logged and dropped.
	 * Otherwise, for example, (7, 2, 0) becomes a pooled Message with what 7, arg1 2, arg2 0 and
	 * no obj.
	 */
	private static void callback(Object myClass, int what, int arg1, int arg2) {
		WeakReference<CMCourseDownload> weakController = (WeakReference<CMCourseDownload>) myClass;
		CMCourseDownload downloader = weakController.get();
		if (downloader == null) {
			Log.e(TAG, "CMCourseDownload obj from callback is null");
		} else {
			Message msg = downloader.mHandler.obtainMessage(what, arg1, arg2,
					null);
			downloader.mHandler.sendMessage(msg);
		}
	}

	public void SetListener(IMUpdateDataListener listener) {
		m_pListener1 = listener;
		nativeSetListener(m_pListener1);
	}

	public native void SetRequestType(int requestType);

	public native boolean RequestMore();

	public native int GetItemCount();

	public native String GetStatusText(int index);

	public native String GetStatusText(int sectionid, int resourceid);

	public native void CheckCourseware(int sectionid, int resourceid);

	public native void UnCheckCourseware(int sectionid, int resourceid);

	public native boolean isComplete(int sectionid, int resourceid);

	public native boolean GetItem(int index, CMCourseInfo cMCourseInfo);

	public native int Append(CMCourseInfo pCourseInfo);

	public native boolean Start(int index);

	public native boolean Refresh(CMCourseInfo pCourseInfo);

	public native boolean Update(CMCourseInfo pCourseInfo);

	public native void Delete(int index);

	public native void Cancel();

	public native boolean IsEnd();

	public native boolean IsRunning();

	public native int Status(int index);

	public native int GetCurrent();

	public native boolean IsDonwloaded(TCoursewareItem coursewareItem);

	public native void Stop();

	public native void GoOnDownload();

	public native void LoadFromFile();

	public native void nativeSetListener(Object listener);

	public native void Release();

	private native void nativeConstructor(Object weakthis);

	private native void nativeDestructor();
}
