/*
 * Wraps a native friend search. Search takes a name, RequestMore pages further, results are read
 * by index into a caller-supplied TSearchFriendItem, and AddFriend takes a single id. The
 * constructor stores an update listener and a simple-result listener, then registers a
 * WeakReference to this with native code. Events return via the static callback to a main-looper
 * handler.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soldenor.mlplayer.business.IMCommon.IMSimpleResultListener;
import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

import java.lang.ref.WeakReference;

public class CMSearchFriend {
    private final Handler mHandler = new CMSearchFriendHandler(this, Looper.getMainLooper());
    protected int mNativeObj = 0;
    private int mJniData = 0;
    private static final String TAG = "CMSearchFriend-Java";
    IMUpdateDataListener m_pListener1 = null;
    IMSimpleResultListener m_pListener2 = null;

    private native void nativeConstructor(Object obj);

    private native void nativeDestructor();

    /**
     * Posting through the handler moves delivery to the main thread; a collected object produces
     * only a log line.
     */
    private static void callback(Object refThis, int type, int code, int result) {
        CMSearchFriend obj = (CMSearchFriend) (((WeakReference) (refThis)).get());

        if (obj == null)
            Log.e(TAG, "CMSearchFriend obj from callback is null");
        else {
            Message message = obj.mHandler.obtainMessage(type, code, result, null);
            obj.mHandler.sendMessage(message);
        }

    }

    public native boolean AddFriend(String id);

    public native void Cancel();

    public native boolean GetItem(int i, TSearchFriendItem item);

    public native int GetItemCount();

    public native boolean IsEnd();

    public native boolean IsRunning();

    public native boolean RequestMore();

    public native boolean Search(String name);

    public native void SetPaging(boolean isAll);    // 设置是否一次显示全部搜索项

    protected CMSearchFriend(int nobj) {
    }

    /**
     * Both listener fields are set before nativeConstructor runs, so they are in place before
     * native code holds a reference to this object.
     */
    public CMSearchFriend(IMUpdateDataListener pListener1, IMSimpleResultListener pListener2) {
        m_pListener1 = pListener1;
        m_pListener2 = pListener2;

        nativeConstructor(new WeakReference(this));
    }

    protected void finalize() {
        nativeDestructor();
    }

}
