/*
 * Wraps a native password-retrieval request. Commit takes a single id string and returns nothing,
 * and getPMsg reads a string back from native code. Native events arrive via the static callback
 * and are queued on a main-looper handler. The constructor registers a WeakReference to this, so
 * native code does not keep the object alive.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soldenor.mlplayer.business.IMCommon.IMSimpleResultListener;

import java.lang.ref.WeakReference;

public class CMRetrievePass {
    private final Handler mHandler = new CMRetrievePassHandler(this, Looper.getMainLooper());
    protected int mNativeObj = 0;
    private int mJniData = 0;
    private static final String TAG = "CMRetrievePass-Java";
    IMSimpleResultListener m_pListener1 = null;

    private native void nativeConstructor(Object obj);

    private native void nativeDestructor();

    private static void callback(Object refThis, int type, int code, int result) {
        CMRetrievePass obj = (CMRetrievePass) (((WeakReference) (refThis)).get());

        // Null means the Java object was collected before native code reported; the event is
        // logged and discarded.
        if (obj == null)
            Log.e(TAG, "CMRetrievePass obj from callback is null");
        else {
            Message message = obj.mHandler.obtainMessage(type, code, result, null);
            obj.mHandler.sendMessage(message);
        }

    }

    public native void Commit(String idStr);

    protected CMRetrievePass(int nobj) {
    }

    public CMRetrievePass(IMSimpleResultListener pListener1) {
        m_pListener1 = pListener1;

        nativeConstructor(new WeakReference(this));
    }

    protected void finalize() {
        nativeDestructor();
    }

    public native String getPMsg();
}
