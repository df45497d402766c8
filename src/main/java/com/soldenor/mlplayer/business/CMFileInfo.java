/*
 * Wraps a native file-info object used for copying, a photo upload and question and answer
 * requests, with a Java event bridge. The public constructor binds a Handler to the main looper
 * and gives nativeConstructor a weak reference to itself. callback resolves such a reference and
 * queues the event as a main-thread Message. SetListener stores the listener before passing it to
 * nativeSetListener.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soldenor.mlplayer.business.IMCommon.IMSimpleResultListener;

import java.lang.ref.WeakReference;

public class CMFileInfo {
	protected int mNativeObj;
	/**
	 * Main-looper Handler, so callback's events are handled on the main thread.
	 */
	private final Handler mHandler;
	private int mJniData;
	private static final String TAG = "CMFileInfo-Java";
	IMSimpleResultListener m_pListener1;

	public CMFileInfo() {
		mHandler = new FileInfoHandler(this, Looper.getMainLooper());
		mNativeObj = 0;
		mJniData = 0;
		m_pListener1 = null;
		nativeConstructor(new WeakReference<CMFileInfo>(this));
	}

	// Creates the Java object without a native counterpart.
	protected CMFileInfo(int i) {
		mHandler = new FileInfoHandler(this, Looper.getMainLooper());
	}

	@Override
	protected void finalize() {
		nativeDestructor();
	}

	/**
	 * myClass must be a WeakReference to a CMFileInfo, or the cast throws. A collected object is
	 * logged and the event dropped; otherwise the three ints go out as one Message with no obj.
	 */
	private static void callback(Object myClass, int what, int arg1, int arg2) {
		WeakReference<CMFileInfo> weakController = (WeakReference<CMFileInfo>) myClass;
		CMFileInfo fileInfo = weakController.get();
		if (fileInfo == null) {
			Log.e(TAG, "CMFileInfo obj from callback is null");
		} else {
			Message msg = fileInfo.mHandler.obtainMessage(what, arg1, arg2, null);
			fileInfo.mHandler.sendMessage(msg);
		}
	}

	public void SetListener(IMSimpleResultListener listener) {
		m_pListener1 = listener;
		nativeSetListener(m_pListener1);
	}

	public native void nativeSetListener(Object listener);

	public native CMFileInfo CopyFromCMFileInfo(CMFileInfo fileinfo);

	public native boolean UpheadPhoto(String filePath); // 上传头像(图片路径),返回boolean值

	public native boolean AskQuestion(String strTitle, int nMode, int nCoins, String strContent, String strTag1, String strTag2); // 问问题

	public native boolean AnswerQuestion(String strQuestionId, int nMode, String strReplierId, String strReplierName);

	private native void nativeConstructor(Object weakthis);

	private native void nativeDestructor();

}
