/*
 * Wraps a native object that submits questions and answers and uploads a photo, shared
 * process-wide through GetInstance. The protected constructor passes native code a WeakReference
 * to this. Native events come back through the static callback and are queued on a main-looper
 * handler. The constructor takes no listener, so SetListener attaches the result listener: it
 * records it in a field and also passes it to native code.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soldenor.mlplayer.business.IMCommon.IMSimpleResultListener;

import java.lang.ref.WeakReference;

public class CMQuestionUpload {
    private final Handler mHandler = new CMQuestionUploadHandler(this, Looper.getMainLooper());
    /**
     * Shared instance, created lazily by GetInstance.
     */
    private static CMQuestionUpload gCMQuestionUpload = null;
    protected int mNativeObj = 0;
    private int mJniData = 0;
    private static final String TAG = "CMQuestionUpload-Java";
    IMSimpleResultListener m_pListener1 = null;

    private native void nativeConstructor(Object obj);

    private native void nativeDestructor();

    /**
     * Casts refThis to WeakReference; a collected referent is logged and the event dropped,
     * otherwise type, code and result go out as what, arg1 and arg2.
     */
    private static void callback(Object refThis, int type, int code, int result) {
        CMQuestionUpload obj = (CMQuestionUpload) (((WeakReference) (refThis)).get());

        if (obj == null)
            Log.e(TAG, "CMQuestionUpload obj from callback is null");
        else {
            Message message = obj.mHandler.obtainMessage(type, code, result, null);
            obj.mHandler.sendMessage(message);
        }

    }

    public native boolean AnswerQuestion(String askQuestionId,
                                         int answerIsAnonymous, String answerContent, String answerCreatorId);

    public native boolean AskQuestion(String questionTitle,
                                      int questionIsAnonymous, int eduSubjectIndex,
                                      String questionContent, String questionCreatorId);

    /**
     * The first call constructs the object, and with it the native counterpart; later calls return
     * that same object.
     */
    public static CMQuestionUpload GetInstance() {
        if (gCMQuestionUpload == null)
            gCMQuestionUpload = new CMQuestionUpload();
        return gCMQuestionUpload;
    }

    public void SetListener(IMSimpleResultListener listener1) {
        m_pListener1 = listener1;
        nativeSetListener(listener1);

    }

    protected CMQuestionUpload(int nobj) {
    }

    protected CMQuestionUpload() {
        nativeConstructor(new WeakReference(this));
    }

    public native boolean UpheadPhtho(String fileName);

    protected void finalize() {
        nativeDestructor();
    }

    public native void nativeSetListener(Object listener1);
}
