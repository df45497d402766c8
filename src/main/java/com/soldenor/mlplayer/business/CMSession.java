/*
 * Hands a session command from the calling thread to a handler bound to the main looper and
 * declares nativeOnSessionCmd for native code.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CMSession {
    private final Handler mHandler = new CMSessionHandler(this, Looper.getMainLooper());

    final native void nativeOnSessionCmd();

    private int mDoc;
    private int mCode;
    private int mObj;
    private int mCmdID;

    // Posts to the main thread and blocks until the handler notifies the message
    public void OnSessionCmd() {

        Message message = mHandler.obtainMessage();
        // The lock is held while sending, so the handler cannot enter synchronized(message) to
        // notify until wait releases it, and the notification cannot be missed.
        synchronized (message) {
            mHandler.sendMessage(message);
            try {
                message.wait();

            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return;
    }
}
