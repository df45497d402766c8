/*
 * Wraps a native course search with paging, request-type selection and per-item refresh and
 * update, reading results by index into a caller-supplied CMcourseSeachitem. The public
 * constructor takes no listener; it only registers a WeakReference to this with native code.
 * SetListener later stores the IMUpdateDataListener and forwards it through nativeSetListener.
 * Native events come back through the static callback and are queued on a main-looper handler.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

import java.lang.ref.WeakReference;

public class CMSearchCourse {
    private final Handler mHandler = new CMSearchCourseHandler(this, Looper.getMainLooper());
    protected int mNativeObj = 0;
    private int mJniData = 0;
    private static final String TAG = "CMSearchCourse-Java";
    IMUpdateDataListener m_pListener1 = null;

    private native void nativeConstructor(Object obj);

    private native void nativeDestructor();

    /**
     * refThis must be a WeakReference; a cleared one is logged and the event dropped, otherwise
     * type, code and result become what, arg1 and arg2.
     */
    private static void callback(Object refThis, int type, int code, int result) {
        CMSearchCourse obj = (CMSearchCourse) (((WeakReference) (refThis)).get());

        if (obj == null)
            Log.e(TAG, "CMSearchCourse obj from callback is null");
        else {
            Message message = obj.mHandler.obtainMessage(type, code, result, null);
            obj.mHandler.sendMessage(message);
        }

    }

    public native void Cancel();

    public native void GetCourseKey();

    public native boolean GetItem(int i, CMcourseSeachitem item);

    public native int GetItemCount();

    public native boolean IsEnd();

    public native boolean IsRunning();

    public native boolean Refresh(CMcourseSeachitem item);

    public native boolean RequestMore();

    public native void SetRequestType(int type);

    public native boolean Update(CMcourseSeachitem item);

    protected CMSearchCourse(int nobj) {
    }

    public CMSearchCourse() {
        nativeConstructor(new WeakReference(this));
    }

    protected void finalize() {
        nativeDestructor();
    }

    public native void nativeSetListener(Object listener1);

    public void SetListener(IMUpdateDataListener pListener1) {
        m_pListener1 = pListener1;
        nativeSetListener(pListener1);
    }
}
