/*
 * Java peer of a native content browser, extending CMContenthandler. The listener constructor
 * creates the native side and gives it a weak reference to this object. Events arrive in the
 * static callback, which posts msgId, arg1 and arg2 to a CMBrowserHandler on the main looper, so
 * handling runs on the UI thread. finalize releases the native side.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

import java.lang.ref.WeakReference;

public class CMBrowser extends CMContenthandler {
	private final Handler mHandler = new CMBrowserHandler(this, Looper.getMainLooper());
	private static final String TAG = "CMBrowser-Java";
	
	IMUpdateDataListener m_pListener1 = null;
	private int mJniData = 0;
	
	protected CMBrowser(int nativeObj) {
		// super(0) picks the parent constructor that skips the parent's nativeConstructor, so only
		// this class's native constructor runs.
		super(0);
	}
	
	public CMBrowser(IMUpdateDataListener dataListener){
		super(0);
		m_pListener1 = dataListener;
		// Passing a weak reference lets this object be garbage-collected while the native side
		// still holds the handle.
		nativeConstructor(new WeakReference<CMBrowser>(this));
	}
	
	public native boolean Request(final String type, final String id);
	public native boolean RequestNewsById(final String id);
	public native boolean RequestCoursewareById(final String id);
	public native boolean RequestPisitionCourse();
	public native boolean RequestMarkClass(final String bId);

	@Override
	protected void finalize() {
		nativeDestructor();
	}
	
	private native void nativeConstructor(Object mWeakReference);
	private native void nativeDestructor();
	
	private static void callback(Object CMBroser_This, int msgId, int arg1, int arg2) {
		// Expects the weak reference given to nativeConstructor. A collected object is logged and
		// the event is dropped.
		CMBrowser browser = (CMBrowser) ((WeakReference) CMBroser_This).get();
		if (browser == null) {
            Log.e(TAG, "CMBrowser obj from callback is null");
            return;
        }

        Message m = browser.mHandler.obtainMessage(msgId, arg1, arg2, null);
        browser.mHandler.sendMessage(m);
	}
}
