/*
 * Wraps a native reply-comment object. RequestRepalyCommentList takes a course info id and an id,
 * RequestMore pages further, and ReplyComment posts a new reply. Replies are read by index into a
 * caller-supplied TRepalymentItem, with GetItemCount giving the count. Two listeners are kept, and
 * the constructor hands native code a WeakReference to this so the static callback can queue
 * events on a main-looper handler.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soldenor.mlplayer.business.IMCommon.IMSimpleResultListener;
import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

import java.lang.ref.WeakReference;

public class CMRepalycomment {
    private final Handler mHandler = new CMRepalycommentHandler(this, Looper.getMainLooper());
    protected int mNativeObj = 0;
    private int mJniData = 0;
    private static final String TAG = "CMRepalycomment-Java";
    IMUpdateDataListener m_pListener1 = null;
    IMSimpleResultListener m_pListener2 = null;

    private native void nativeConstructor(Object obj);

    private native void nativeDestructor();

    /**
     * A cleared WeakReference means the object was collected; the event is logged and dropped
     * rather than dispatched.
     */
    private static void callback(Object refThis, int type, int code, int result) {
        CMRepalycomment obj = (CMRepalycomment) (((WeakReference) (refThis)).get());

        if (obj == null)
            Log.e(TAG, "CMRepalycomment obj from callback is null");
        else {
            Message message = obj.mHandler.obtainMessage(type, code, result, null);
            obj.mHandler.sendMessage(message);
        }

    }

    public native void Cancel();

    public native boolean GetItem(int i, TRepalymentItem item);

    public native int GetItemCount();

    public native boolean IsEnd();

    public native boolean ReplyComment(String whichCourseId, String commentId, String myCommentContent, String myUserId, String whichUserId);

    public native boolean RequestMore();

    public native boolean RequestRepalyCommentList(String courseinfoId, String id);

    /**
     * Ignores nobj and skips nativeConstructor, so no native reference to this object is set up.
     */
    protected CMRepalycomment(int nobj) {
    }

    public CMRepalycomment(IMUpdateDataListener pListener1, IMSimpleResultListener pListener2) {
        m_pListener1 = pListener1;
        m_pListener2 = pListener2;

        nativeConstructor(new WeakReference(this));
    }

    protected void finalize() {
        nativeDestructor();
    }

}
