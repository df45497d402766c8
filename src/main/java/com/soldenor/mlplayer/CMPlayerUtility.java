/*
 * Wraps a native media player: the native methods are implemented in a loaded JNI library, and the
 * native side reports back through PostToFunc and PostToVideoDraw. PostToFunc sends its arguments
 * as a Message to handlerMsg. CallMessage maps each message code to a ListChangeCallback method or
 * to Stop. Video frames skip the handler and go straight to the observer.
 */
package com.soldenor.mlplayer;

import android.os.Handler;
import android.os.Message;
import android.view.Surface;

public class CMPlayerUtility {


    /**
     * Public and replaceable through SetObserver. CallMessage and PostToVideoDraw call it without
     * a null check, so it must be set before native events arrive.
     */
    public ListChangeCallback mPlayerObserver = null;

    public String m_sDes = null;
    public String mStatusText = null;
    public int mNativeContext = 0;

    /**
     * PostToFunc passes its type straight through, so senders must use these codes 1 to 5. Any
     * other value makes CallMessage return false.
     */
    private final int MSG_StateChange = 1;
    private final int MSG_ProgressChange = 2;
    private final int MSG_OnAllCompleted = 3;
    private final int MSG_OnError = 4;
    private final int MSG_NotifyStop = 5;

    /**
     * A PlayerMessageHandler given this instance; sendmessage routes every PostToFunc call through
     * it.
     */
    private Handler handlerMsg = new PlayerMessageHandler(this);

    public CMPlayerUtility(ListChangeCallback observer) {
        mPlayerObserver = observer;

    }

    /**
     * Returns true when the code is handled. For example, PostToFunc(2, 10, 3) ends up as
     * notifyItemRangeChanged(10, 3), and code 5 calls the native Stop on the handler's thread.
     */
    final boolean CallMessage(int type, int arg1, int arg2) {
        switch (type) {
            case MSG_StateChange: {
                mPlayerObserver.notifyItemRangeInserted(arg1, arg2);

                return true;
            }
            case MSG_ProgressChange: {
                mPlayerObserver.notifyItemRangeChanged(arg1, arg2);

                return true;
            }
            case MSG_OnAllCompleted: {
                mPlayerObserver.notifyChanged();

                return true;
            }
            case MSG_OnError: {
                mPlayerObserver.notifyItemRemoved(arg1);

                return true;
            }
            case MSG_NotifyStop: {
                Stop();

                return true;
            }
            default:
                return false;
        }
    }


    /**
     * A new Message is built for each call, and nothing is sent if handlerMsg is null.
     */
    private void sendmessage(int type, int arg1, int arg2) {
        Message message = new Message();
        message.what = type;
        message.arg1 = arg1;
        message.arg2 = arg2;

        if (null != handlerMsg) {
            handlerMsg.sendMessage(message);
        }
    }

    public void SetObserver(ListChangeCallback observer) {

        mPlayerObserver = observer;

    }

    public native boolean Init();

    public native void Close();

    public native boolean IsPlaying();

    public native boolean IsDataCompleted();

    public native boolean IsManuPause();

    public native void SetManuPause(boolean m);

    public native int Duration();

    public native int GetPosition();

    public native void SetPosition(int p);

    public native void Play();

    public native void Pause();

    public native void Stop();

    public native void SetDrawSize(int w, int h);

    /**
     * Only the width and height reach native code, through SetDrawSize.
     */
    public void SetSurface(Surface surface, int w, int h) {
        SetDrawSize(w, h);

    }

    public native void OpenFile(String name, int rate);

    public native void OpenUrl(String url, int format, String mediakey);

    public native void SetBufTime(int t);

    public native int GetVolume();

    public native void SetVolume(int v);

    public native void VolDown();

    public native void VolUp();

    public native int MaxVolume();

    public native void SetVolPer(int v);

    public native int GetRotation();

    public native void SetRotation(int v);

    public void PostToFunc(int type, int arg1, int arg2) {
        sendmessage(type, arg1, arg2);
    }

    /**
     * Runs on whatever thread calls it, with no handler hop, unlike PostToFunc; the frame buffer
     * and size go straight to notifyItemsMoved.
     */
    public void PostToVideoDraw(int[] buf, int w, int h) {
        mPlayerObserver.notifyItemsMoved(buf, w, h);
    }



}
