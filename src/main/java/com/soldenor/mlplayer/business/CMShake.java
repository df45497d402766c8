/*
 * Subclass of CMContenthandler with its own native counterpart that adds a single Request call.
 * The constructor stores the update listener and registers a WeakReference to this with native
 * code. Native events come back through the static callback, which queues them on a main-looper
 * handler so they are handled on the main thread. finalize calls nativeDestructor.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

import java.lang.ref.WeakReference;

public class CMShake extends  CMContenthandler {
    private final Handler mHandler = new CMShakeHandler(this, Looper.getMainLooper());
    private int mJniData = 0;
    private static final String TAG = "CMShake-Java";
    IMUpdateDataListener m_pListener1 = null;
    private native void nativeConstructor(Object obj);
    private native void nativeDestructor();
    /**
     * A cleared WeakReference is logged and the event dropped; otherwise type, code and result
     * become what, arg1 and arg2.
     */
    private static void callback(Object refThis, int type, int code,  int result) {
        CMShake obj  = (CMShake)(((WeakReference)(refThis)).get());

        if (obj == null)
            Log.e(TAG, "CMShake obj from callback is null");
        else  {
            Message message = obj.mHandler.obtainMessage(type, code, result, null);
            obj.mHandler.sendMessage(message);
        }

    }
    public native boolean Request();

    protected CMShake(int nobj){
        super(0);
    }
    public CMShake(IMUpdateDataListener pListener1)
    {
        super(0);
        m_pListener1 = pListener1;
        nativeConstructor(new WeakReference(this));

    }
    protected void finalize(){
        nativeDestructor();
    }
}
