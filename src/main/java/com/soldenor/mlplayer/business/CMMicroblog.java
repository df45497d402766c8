/*
 * Wraps a native message object. The public constructor stores an update listener and a
 * simple-result listener, then gives native code a weak reference to itself. Every other public
 * operation is a native method, with items read by index into caller-supplied TMessageItem
 * objects. Native events come back through the static callback, which posts them to a handler on
 * the main looper so they are handled on the main thread. Finalization calls nativeDestructor.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soldenor.mlplayer.business.IMCommon.IMSimpleResultListener;
import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

import java.lang.ref.WeakReference;

public class CMMicroblog 
{
	private static final String TAG = "CMMicroblog-Java";
	private final Handler mHandler = new MicroblogHandler(this, Looper.getMainLooper());
	protected int mNativeObj = 0;
	private int mJniData = 0;
	IMCommon.IMUpdateDataListener m_pListener1 = null;
	IMCommon.IMSimpleResultListener m_pListener2 = null;

	/**
	 * Skips nativeConstructor; no weak reference is registered here.
	 */
	protected CMMicroblog(int obj)
	{
	}
	
	public CMMicroblog(IMUpdateDataListener pListener1, IMSimpleResultListener pListener2)
	{
		m_pListener1 = pListener1;
		m_pListener2 = pListener2;
		nativeConstructor(new WeakReference<CMMicroblog>(this));
	}
	
	//-------------------------------------------------------------------------
	// jni callback for jni thread
	//-------------------------------------------------------------------------
	@SuppressWarnings("unused")
	private static void callback(Object ref, int first, int second, int third) {		
		// A cleared weak reference yields null, and the event is then logged and dropped.
		CMMicroblog curobj = (CMMicroblog) ((WeakReference) ref).get();
		if (curobj == null) {
			Log.e(TAG,"CMMicroblog obj from callback is null");
		} 
		else 
		{
			// For example, callback(ref, 2, 1, 0) posts what=2, arg1=1, arg2=0, obj=null.
			Message msg = curobj.mHandler.obtainMessage(first, second, third, null);
			curobj.mHandler.sendMessage(msg);			
		}
	}
	
	
	public native boolean RequestMore();
	public native boolean IsEnd();
	public native boolean IsRunning();
	public native boolean GetItem(int index, TMessageItem item);
	public native int GetItemCount();
	public native boolean GetPublic();
	public native boolean GetPrivate();
	public native boolean GetSelf();
	public native boolean SendMsg(String message);
	public native boolean SendMsg(String message, String receiver);
	public native boolean GetReply(String id);
	public native boolean ReplyMsg(String id, String message);
	public native boolean DeleteMsg(String id);
	public native void Cancel();
	public native void SetPaging(boolean enabled);
	
	private native void nativeConstructor(Object weak_this);
	private native void nativeDestructor(); //the finalizer for the JNI-layer C++
	@Override
	protected void finalize() {
		nativeDestructor();
	}	

}
