/*
 * Wraps a native hot-key lookup shared through GetInstance. GetHotKey returns a boolean, and three
 * count/item pairs read course, news and Qa key strings by index. The protected constructor
 * registers a WeakReference to this with native code. SetListener stores the update listener and
 * forwards it through nativeSetListener. Native events return through the static callback to a
 * main-looper handler.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

import java.lang.ref.WeakReference;

public class CMSearchHotKey {
    private final Handler mHandler = new CMSearchHotKeyHandler(this, Looper.getMainLooper());
    private static CMSearchHotKey gCMSearchHotKey = null;
    protected int mNativeObj = 0;
    private int mJniData = 0;
    private static final String TAG = "CMSearchHotKey-Java";

    /**
     * Starts as null until SetListener assigns it.
     */
    IMUpdateDataListener m_pListener1;

    private native void nativeConstructor(Object obj);

    private native void nativeDestructor();

    private static void callback(Object refThis, int type, int code, int result) {
        CMSearchHotKey obj = (CMSearchHotKey) (((WeakReference) (refThis)).get());

        if (obj == null)
            Log.e(TAG, "CMSearchHotKey obj from callback is null");
        else {
            Message message = obj.mHandler.obtainMessage(type, code, result, null);
            obj.mHandler.sendMessage(message);
        }

    }

    public native String GetCourseHotKeyItem(int i);

    public native int GetCourseHotKeyItemCount();

    public native boolean GetHotKey();

    public native String GetNewsHotKeyItem(int i);

    public native int GetNewsHotKeyItemCount();

    public native String GetQaHotKeyItem(int i);

    public native int GetQaHotKeyItemCount();

    /**
     * Creates the instance on the first call only and returns that same object on every later
     * call, so a later SetListener call overwrites the stored listener.
     */
    public static CMSearchHotKey GetInstance() {
        if (gCMSearchHotKey == null)
            gCMSearchHotKey = new CMSearchHotKey();

        return gCMSearchHotKey;
    }

    public void SetListener(IMUpdateDataListener listener) {
        m_pListener1 = listener;
        nativeSetListener(listener);
    }

    public native void nativeSetListener(Object listener1);

    protected CMSearchHotKey(int nobj) {
    }

    protected CMSearchHotKey() {
        nativeConstructor(new WeakReference(this));
    }

    protected void finalize() {
        nativeDestructor();
    }
}
