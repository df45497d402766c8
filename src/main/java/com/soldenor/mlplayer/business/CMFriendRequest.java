/*
 * Wraps a native friend-request object for Java callers. The public constructor stores two
 * listeners and hands native code a weak reference to this object. The static callback turns
 * native events into messages for a handler on the main looper. Finalization calls
 * nativeDestructor, so native teardown follows Java garbage collection.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soldenor.mlplayer.business.IMCommon.IMSimpleResultListener;
import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

import java.lang.ref.WeakReference;

public class CMFriendRequest {
	private static final String TAG = "CMFriendRequest-Java";
	// posts native callbacks to the main looper
	private final Handler mHandler = new FriendRequestHandler(this, Looper.getMainLooper());
	/**
	 * Package-visible, so other classes in this package can read these fields directly.
	 */
	protected int mNativeObj = 0;
	private int mJniData = 0;
	IMCommon.IMUpdateDataListener m_pListener1 = null;
	IMCommon.IMSimpleResultListener m_pListener2 = null;

	/**
	 * Builds a wrapper without calling nativeConstructor, so no weak reference is registered and
	 * mNativeObj stays 0.
	 */
	protected CMFriendRequest(int obj)
	{
	}
	
	public CMFriendRequest(IMUpdateDataListener pListener1, IMSimpleResultListener pListener2)
	{
		
		m_pListener1 = pListener1;
		m_pListener2 = pListener2;
		// A WeakReference lets the native side reach this object without keeping it alive, so
		// finalize can still run once Java drops it.
		nativeConstructor(new WeakReference<CMFriendRequest>(this));
		
	}
	
	//-------------------------------------------------------------------------
	// jni callback for jni thread
	//-------------------------------------------------------------------------
	@SuppressWarnings("unused")
	private static void callback(Object ref, int first, int second, int third) {		
		// Only the weak reference arrives here; if the object was already collected, the event is
		// logged and dropped.
		CMFriendRequest curobj = (CMFriendRequest) ((WeakReference) ref).get();
		if (curobj == null) {
			Log.e(TAG,"CMFriendRequest obj from callback is null");
		} 
		else 
		{
			// first becomes the message what and second and third become arg1 and arg2, with no
			// object; sendMessage queues it for the main thread rather than running it inline.
			Message msg = curobj.mHandler.obtainMessage(first, second, third, null);
			curobj.mHandler.sendMessage(msg);			
		}
	}

	public native boolean GetItem(int index, TFriendRequestItem item);
	public native int GetItemCount();
	public native boolean Request();
	public native boolean RequestMore();
	public native boolean IsEnd();
	public native boolean IsRunning();
	public native boolean DoRequest(String category, String id, boolean refresh);
	public native void Cancel();
	public native void SetPaging(boolean paging);
	
	private native void nativeConstructor(Object weak_this);
	private native void nativeDestructor(); //the finalizer for the JNI-layer C++
	
	@Override
	protected void finalize() {
		nativeDestructor();
	}	
}
