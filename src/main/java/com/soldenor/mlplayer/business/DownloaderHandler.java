/*
 * Calls CMDownloader's nativeOnDownload (what 1, with arg1 and arg2) or nativeOnProgress (what 2,
 * with arg1) on the given Looper's thread, then notifies the Message so that a thread waiting on
 * it can continue.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class DownloaderHandler extends Handler
{
	final CMDownloader downloader;
	
	DownloaderHandler(CMDownloader parent, Looper looper)
	{
		super(looper);
		downloader = parent;
	}
	
	@Override
	public void handleMessage(Message message)
    {
        // notify() requires the message's monitor to be held, and a waiter cannot resume until
        // this whole block, callback included, has finished.
        synchronized(message)
        {
            switch(message.what)
            {
            case 1:
                downloader.nativeOnDownload(message.arg1, message.arg2);
                break;
            case 2:
                downloader.nativeOnProgress(message.arg1);
                break;
            // Unknown codes skip both callbacks but still reach notify, so a waiter is released
            // even though nothing ran.
            default:
                break;
            }
            // release the thread waiting on this message
            message.notify();
        }
    }
}
