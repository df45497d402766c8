/*
 * Subclass of CMContenthandler with its own native counterpart for recent content. It overrides
 * RequestMore and IsEnd with native versions and adds a no-argument Update. The constructor stores
 * the update listener and hands native code a WeakReference to this. Events arrive through the
 * static callback and are queued on a main-looper handler.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

import java.lang.ref.WeakReference;

public class CMRecentContent extends CMContenthandler {
    private final Handler mHandler = new CMRecentContentHandler(this, Looper.getMainLooper());
    private int mJniData = 0;
    private static final String TAG = "CMRecentContent-Java";
    IMUpdateDataListener m_pListener1 = null;
    private native void nativeConstructor(Object obj);
    private native void nativeDestructor();
    private static void callback(Object refThis, int type, int code,  int result) {
        CMRecentContent obj  = (CMRecentContent)(((WeakReference)(refThis)).get());

        if (obj == null)
            Log.e(TAG, "CMRecentContent obj from callback is null");
        else  {
            Message message = obj.mHandler.obtainMessage(type, code, result, null);
            obj.mHandler.sendMessage(message);
        }

    }
    public native boolean Update();
    protected CMRecentContent(int nobj){
        super(0);
    }
    public CMRecentContent(IMUpdateDataListener pListener1)
    {
        // Passes 0 to CMContenthandler's int constructor before the listener is stored and
        // nativeConstructor is called.
        super(0);
        m_pListener1 = pListener1;
        nativeConstructor(new WeakReference(this));

    }

    /**
     * These are native overrides, so calls made through a CMContenthandler reference reach this
     * class's native implementation.
     */
    @Override
    public native boolean RequestMore();

    @Override
    public native boolean IsEnd();


    protected void finalize(){
        nativeDestructor();
    }
}
