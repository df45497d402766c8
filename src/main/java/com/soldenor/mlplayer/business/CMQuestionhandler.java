/*
 * Wraps a native question set that is stepped through card by card, answered, checked and saved.
 * Single-choice and multiple-choice questions use different item types, TQuestionItem and
 * TQuestion, and options are read by index as TOption. The public constructor hands native code a
 * WeakReference to this, and native events return through the static callback to a main-looper
 * handler. Listeners are not constructor arguments here; SetListener supplies both and forwards
 * them to native code.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soldenor.mlplayer.business.IMCommon.IMSimpleResultListener;
import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

import java.lang.ref.WeakReference;

public class CMQuestionhandler {
    private final Handler mHandler = new CMQuestionhandlerMessageHandler(this, Looper.getMainLooper());
    protected int mNativeObj = 0;
    private int mJniData = 0;
    private static final String TAG = "CMQuestionhandler-Java";
    IMUpdateDataListener m_pListener1 = null;
    IMSimpleResultListener m_pListener2 = null;

    private native void nativeConstructor(Object obj);

    private native void nativeDestructor();

    /**
     * Events are only queued here, so sendMessage returns to the native calling thread without
     * waiting for handler work; if the referent is gone the event is only logged.
     */
    private static void callback(Object refThis, int type, int code, int result) {
        CMQuestionhandler obj = (CMQuestionhandler) (((WeakReference) (refThis)).get());

        if (obj == null)
            Log.e(TAG, "CMQuestionhandler obj from callback is null");
        else {
            Message message = obj.mHandler.obtainMessage(type, code, result, null);
            obj.mHandler.sendMessage(message);
        }

    }

    public native void Cancel();

    public native int GetCurIndex();        // 当前雷达卡片索引
    //单选雷达
    public native boolean GetCurItem(TQuestionItem item);//单选雷达当前索引问题

    public native int GetDoneCount();       // 已完成问题数

    //多选雷达
    public native boolean GetItem(int i, TQuestion item);//多选雷达当前索引问题

    public native int GetItemCount();

    public native boolean GetItemOption(int i, TOption item);

    public native int GetItemOptionCount();

    public native boolean GetQuestionItem(int i, TQuestionItem item);   // 雷达答题结束后，返回每题的答案与雷达所有问题

    public native int GetRightCount(String id);     // 雷达中每个问题答案正确的数目

    public native boolean IsEnd();

    public native boolean IsQuestionComplete(int i);// 是否完成雷达测试

    public native boolean IsRunning();

    public native boolean Next();

    public native boolean Prev();

    //// 多选雷达
    public native boolean Refresh(TQuestion item);

    public native boolean RequestMore();

    public native boolean SaveStatus();

    public native void SetAnswer(int i, boolean loaded);   // 已关闭雷达卡片答案;单选雷达标记为可点击

    public native void SetAnswer(String id);

    public native void SetCurIndex(int index);

    public native void SetExerciseAnswer(boolean isAnswer); //设置是否显示答案

    public native void SetIsChecked(boolean isCheched);

    /**
     * Keeps both listeners in Java fields as well as passing them to nativeSetListener, so this
     * object holds strong references to them for as long as it lives.
     */
    public void SetListener(IMUpdateDataListener pListener1, IMSimpleResultListener pListener2) {
        m_pListener1 = pListener1;
        m_pListener2 = pListener2;
        nativeSetListener(pListener1, pListener2);
    }

    public native void nativeSetListener(Object listener1, Object listener2);

    public native void SetRequestType(int id);

    public native boolean Update(TQuestion item);

    protected void finalize() {
        nativeDestructor();
    }

    public native boolean isExciseCommit();    // 雷达是否已测试

    public native boolean isFirst();

    public native boolean isLast();

    /**
     * Skips nativeConstructor and ignores nobj, so no native callback reference is registered.
     */
    protected CMQuestionhandler(int nobj) {
    }

    public CMQuestionhandler() {
        nativeConstructor(new WeakReference(this));
    }

    public native void setRight();  // 设置雷达全部题目为正确
}
