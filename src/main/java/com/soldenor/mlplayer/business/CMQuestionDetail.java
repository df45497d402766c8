/*
 * Wraps a native question-detail object that loads answers, pages through them and sends like,
 * best-answer and update requests. The constructor stores up to three listeners in fields and
 * hands native code a WeakReference to this. Native code reports back through the static callback,
 * which queues a message on a main-looper handler. Answers are read by index with GetItem into a
 * caller-supplied TAnswerItem, and GetItemCount gives the count. finalize calls nativeDestructor
 * when the object is collected.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soldenor.mlplayer.business.IMCommon.IMRatingListener;
import com.soldenor.mlplayer.business.IMCommon.IMSimpleResultListener;
import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

import java.lang.ref.WeakReference;

public class CMQuestionDetail {
    /**
     * Bound to the main looper, so messages posted from callback are handled on the main thread
     * whichever thread native code calls from.
     */
    private final Handler mHandler = new CMQuestionDetailHandler(this, Looper.getMainLooper());
    protected int mNativeObj = 0;
    private int mJniData = 0;
    private static final String TAG = "CMQuestionDetail-Java";
    IMUpdateDataListener m_pListener1 = null;
    IMSimpleResultListener m_pListener2 = null;
    IMRatingListener m_pListener3 = null;

    private native void nativeConstructor(Object obj);

    private native void nativeDestructor();

    /**
     * refThis must be a WeakReference, otherwise the cast throws ClassCastException; type, code
     * and result become the message's what, arg1 and arg2.
     */
    private static void callback(Object refThis, int type, int code, int result) {
        CMQuestionDetail obj = (CMQuestionDetail) (((WeakReference) (refThis)).get());

        // A null referent means this object has already been collected, so the event is logged and
        // dropped instead of dispatched.
        if (obj == null)
            Log.e(TAG, "CMQuestionDetail obj from callback is null");
        else {
            Message message = obj.mHandler.obtainMessage(type, code, result, null);
            obj.mHandler.sendMessage(message);
        }

    }

    public native void Cancel();

    public native boolean GetDetail(String id);

    public native int GetHasFlagAnswerItem(TAnswerItem item);

    public native boolean GetItem(int i, TAnswerItem item);

    public native int GetItemCount();

    public native boolean IsEnd();

    public native boolean IsRunning();

    public native boolean LikeAnswer(String askID, String answerID);

    public native boolean Refresh(TAnswerItem item);

    public native boolean RequestMore();

    public native boolean SetBestAnswer(String qaId, String answerId);

    public native void SetRequestType(int type);

    public native boolean Update(TAnswerItem item);

    public native boolean HasAnswerFlag();

    /**
     * Builds the Java object without calling nativeConstructor and ignores nobj, so this path
     * registers no WeakReference with native code.
     */
    protected CMQuestionDetail(int nobj) {
    }

    public CMQuestionDetail(IMUpdateDataListener pListener1, IMSimpleResultListener pListener2
            , IMRatingListener pListener3) {
        m_pListener1 = pListener1;
        m_pListener2 = pListener2;
        m_pListener3 = pListener3;

        nativeConstructor(new WeakReference(this));
    }

    protected void finalize() {
        nativeDestructor();
    }
}
