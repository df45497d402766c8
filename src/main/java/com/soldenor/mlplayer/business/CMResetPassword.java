/*
 * Wraps a native password-reset request. Commit passes two password strings to native code and
 * returns void; native events come back through the static callback, which queues them on a
 * main-looper handler. The constructor stores the result listener and registers a WeakReference to
 * this with native code, and finalize calls nativeDestructor.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soldenor.mlplayer.business.IMCommon.IMSimpleResultListener;

import java.lang.ref.WeakReference;

public class CMResetPassword {
    private final Handler mHandler = new CMResetPasswordHandler(this, Looper.getMainLooper());
    protected int mNativeObj = 0;
    private int mJniData = 0;
    private static final String TAG = "CMResetPassword-Java";
    IMSimpleResultListener m_pListener1 = null;

    private native void nativeConstructor(Object obj);

    private native void nativeDestructor();

    /**
     * The cast requires a WeakReference; type, code and result are carried as the message's what,
     * arg1 and arg2.
     */
    private static void callback(Object refThis, int type, int code, int result) {
        CMResetPassword obj = (CMResetPassword) (((WeakReference) (refThis)).get());

        if (obj == null)
            Log.e(TAG, "CMResetPassword obj from callback is null");
        else {
            Message message = obj.mHandler.obtainMessage(type, code, result, null);
            obj.mHandler.sendMessage(message);
        }

    }

    public native void Commit(String userPass, String userPass2);

    protected CMResetPassword(int nobj) {
    }

    public CMResetPassword(IMSimpleResultListener pListener1) {
        m_pListener1 = pListener1;

        nativeConstructor(new WeakReference(this));
    }

    protected void finalize() {
        nativeDestructor();
    }

}
