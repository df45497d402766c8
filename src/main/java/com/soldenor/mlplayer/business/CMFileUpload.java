/*
 * Keeps one lazily created upload list whose operations on CMFileInfo entries are native, plus a
 * Java event bridge. GetInstance builds the instance on first use. Its constructor binds a Handler
 * to the main looper and gives nativeConstructor a weak reference to itself, and callback resolves
 * such a reference to queue events on the main thread. SetListener stores the listener and also
 * hands it to nativeSetListener.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soldenor.mlplayer.business.IMCommon.IMSimpleResultListener;

import java.lang.ref.WeakReference;

public class CMFileUpload {
	private static CMFileUpload gCMFileUpload = null;
	protected int mNativeObj;
	/**
	 * Bound to the main looper, so handling runs on the main thread whichever thread calls
	 * callback.
	 */
	private final Handler mHandler;
	private int mJniData;
	private static final String TAG = "CMFileUpload-Java";
	IMSimpleResultListener m_pListener1;

	protected CMFileUpload() {
		mHandler = new FileUploadHandler(this, Looper.getMainLooper());
		mNativeObj = 0;
		mJniData = 0;
		m_pListener1 = null;
		nativeConstructor(new WeakReference<CMFileUpload>(this));
	}

	// Creates the Java object without a native counterpart.
	protected CMFileUpload(int i) {
		mHandler = new FileUploadHandler(this, Looper.getMainLooper());
	}

	/**
	 * The first call creates and stores the instance, and later calls return it. The static field
	 * keeps it reachable, so its finalize does not run.
	 */
	public static CMFileUpload GetInstance() {
		if (gCMFileUpload == null)
			gCMFileUpload = new CMFileUpload();
		return gCMFileUpload;
	}

	@Override
	protected void finalize() {
		nativeDestructor();
	}

	/**
	 * myClass must be a WeakReference to a CMFileUpload. If the upload object was collected, the
	 * event is logged and dropped; otherwise, for example, (1, 50, 0) becomes what 1, arg1 50,
	 * arg2 0.
	 */
	private static void callback(Object myClass, int what, int arg1, int arg2) {
		WeakReference<CMFileUpload> weakController = (WeakReference<CMFileUpload>) myClass;
		CMFileUpload upload = weakController.get();
		if (upload == null) {
			Log.e(TAG, "CMFileUpload obj from callback is null");
		} else {
			Message msg = upload.mHandler.obtainMessage(what, arg1, arg2, null);
			upload.mHandler.sendMessage(msg);
		}
	}

	public void SetListener(IMSimpleResultListener listener) {
		m_pListener1 = listener;
		nativeSetListener(m_pListener1);
	}

	public native void nativeSetListener(Object listener);

	public native boolean RequestMore();

	public native int GetItemCount();

	public native boolean GetItem(int index, CMFileInfo fileInfo);

	public native boolean Update(CMFileInfo fileInfo);

	public native void Delete(int index);

	public native boolean Start(int index);

	public native void Cancel();

	public native void Stop();

	public native boolean IsRunning();

	public native boolean Refresh(CMFileInfo fileinfo);

	public native boolean IsEnd();

	public native int Append(CMFileInfo fileinfo);

	public native void SetRequestType(int requestType);

	private native void nativeConstructor(Object weakthis);

	private native void nativeDestructor();

}
