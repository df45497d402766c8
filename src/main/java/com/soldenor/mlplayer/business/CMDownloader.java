/*
 * Forwards download status (what 1) and progress (what 2) to a main-looper Handler, blocking the
 * caller on the sent Message until it is notified or the wait is interrupted.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CMDownloader {
	private int mObj;
	private final Handler mHandler;

	public CMDownloader() {
		mHandler = new DownloaderHandler(this, Looper.getMainLooper());
	}

	
	/**
	 * Sending while holding msg's lock stops a notify from landing before wait starts. The main
	 * thread must not call this, since its looper has to deliver the message.
	 */
	public void OnDownload(int status, int lastError) {
		Message msg = mHandler.obtainMessage(1, status, lastError, null);
		synchronized (msg) {
			mHandler.sendMessage(msg);
			try {
				msg.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	
	public void OnProgress(int total) {
		Message msg = mHandler.obtainMessage(2, total, 0, null);
		synchronized (msg) {
			mHandler.sendMessage(msg);
			try {
				msg.wait();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	final native void nativeOnDownload(int status, int lastError);

	final native void nativeOnProgress(int total);
}
