/*
 * Subclass of CMContenthandler with its own native counterpart for searching, either by free text
 * with Search or by category with CategorySearch, each also taking a type string. Recent search
 * keys are read by index from GetRecentKeyItem, with GetRecentKeyCount giving the count. The
 * constructor stores the update listener and registers a WeakReference to this with native code.
 * Events come back through the static callback to a main-looper handler.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

import java.lang.ref.WeakReference;

public class CMSearch extends CMContenthandler {
    private final Handler mHandler = new CMSearchHandler(this, Looper.getMainLooper());
    private int mJniData = 0;
    private static final String TAG = "CMSearch-Java";
    IMUpdateDataListener m_pListener1 = null;


    private native void nativeConstructor(Object obj);
    private native void nativeDestructor();
    public native boolean CategorySearch(String parentTypeName, String parentTypeCode,String type);
    public native boolean Search(String content,String type);//搜索

    private static void callback(Object refThis, int type, int code,  int result) {
        CMSearch obj  = (CMSearch)(((WeakReference)(refThis)).get());

        if (obj == null)
            Log.e(TAG, "CMSearch obj from callback is null");
        else  {
            Message message = obj.mHandler.obtainMessage(type, code, result, null);
            obj.mHandler.sendMessage(message);
        }

    }
    /**
     * nobj is ignored; 0 goes to the superclass and nativeConstructor is not called.
     */
    protected CMSearch(int nobj){
        super(0);
    }
    public CMSearch(IMUpdateDataListener pListener1)
    {
        super(0);
        m_pListener1 = pListener1;
        nativeConstructor(new WeakReference(this));

    }


    public native int GetRecentKeyCount();

    public native String GetRecentKeyItem(int index);
    protected void finalize(){
        nativeDestructor();
    }
}
