/*
 * Java peer of a native content list with two parts: head items, used for a carousel, and regular
 * items. Each part has count, model and fetch methods, and fetching fills a caller-supplied
 * TBrowserItem. The public constructor registers a weak reference with native code. Subclasses
 * such as CMBrowser use the int constructor to skip that step. SetListener keeps the data and
 * rating listeners in Java and also passes them to native code. The static callback posts native
 * events to a ContentHandler on the main looper, and finalize releases the native side.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soldenor.mlplayer.business.IMCommon.IMRatingListener;
import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

import java.lang.ref.WeakReference;

public class CMContenthandler {

	private static final String TAG = "CMContenthandler-Java";
	private final Handler mHandler = new ContentHandler(this, Looper.getMainLooper());
	protected int mNativeObj = 0;
	
	IMUpdateDataListener m_pListener1 = null;
	IMRatingListener m_pListener2 = null;
	private int mJniData = 0;
	
	public CMContenthandler() {
		nativeConstructor(new WeakReference<CMContenthandler>(this));
	}
	
	/**
	 * Makes no nativeConstructor call. CMBrowser relies on this constructor to avoid a second
	 * native construction.
	 */
	protected CMContenthandler(int nativeObj) {
		
	}
	
	public native int GetHeadItemCount();
	public native int GetHeadItemModel(int index);
	/**
	 * Fills the passed item. Callers create a fresh TBrowserItem for each index and read the
	 * fields after the call.
	 */
	public native boolean GetHeadItem(int index, TBrowserItem item);
	public native int GetItemCount();
	public native int GetItemModel(int index);
	public native boolean GetItem(int index, TBrowserItem item);
	public native boolean IsEnd();
	public native void SetRequestType(int RequestType);
	public native boolean Update(TBrowserItem item);
	public native boolean RequestMore();
	public native boolean Refresh(TBrowserItem item);
	public native boolean IsRunning();
	public native void Cancel();
	public native boolean Rating(final String itemId);
	public native boolean RatingCourseinfo(final String itemId);
	
	public void SetListener(IMUpdateDataListener dataListener, IMRatingListener ratingListener){
		m_pListener1 = dataListener;
		m_pListener2 = ratingListener;
		// The Java fields are set before the native registration.
		nativeSetListener(dataListener, ratingListener);
	}
	
	public native void nativeSetListener(Object dataListener,Object ratingListener);
	
	@Override
	protected void finalize() {
		nativeDestructor();
	}
	
	private native void nativeConstructor(Object mWeakReference);
	private native void nativeDestructor();
	
	private static void callback(Object CMContenthandler_This, int msgId, int arg1, int arg2){
		// Resolves the weak reference. If the object has been collected, it logs and drops the
		// event; otherwise it sends the event's integers to mHandler.
		CMContenthandler contenthandler = (CMContenthandler) ((WeakReference) CMContenthandler_This).get();
		if (contenthandler == null) {
        	Log.e(TAG, "CMContenthandler obj from callback is null");
            return;
        }

        Message m = contenthandler.mHandler.obtainMessage(msgId, arg1, arg2, null);
        contenthandler.mHandler.sendMessage(m);
	}
}
