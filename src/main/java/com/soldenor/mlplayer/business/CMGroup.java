/*
 * Wraps a native group object. The public constructor stores an update listener and a
 * simple-result listener, then registers a weak reference with native code. Native methods do the
 * work and fill TGroupItem objects by index. Native events arrive through the static callback and
 * are posted to a handler on the main looper. Finalization calls nativeDestructor.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soldenor.mlplayer.business.IMCommon.IMSimpleResultListener;
import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

import java.lang.ref.WeakReference;

public class CMGroup 
{
	private static final String TAG = "CMGroup-Java";
	private final Handler mHandler = new GroupHandler(this, Looper.getMainLooper());
	protected int mNativeObj = 0;
	private int mJniData = 0;
	IMCommon.IMUpdateDataListener m_pListener1 = null;
	IMCommon.IMSimpleResultListener m_pListener2 = null;

	/**
	 * Skips nativeConstructor, so no weak reference is set up and mNativeObj stays 0.
	 */
	protected CMGroup(int obj)
	{
	}	
	
	public CMGroup(IMUpdateDataListener pListener1, IMSimpleResultListener pListener2)
	{
		// Both listeners are assigned before native code receives the weak reference to this
		// object.
		m_pListener1 = pListener1;
		m_pListener2 = pListener2;
		nativeConstructor(new WeakReference<CMGroup>(this));
	}

	//-------------------------------------------------------------------------
	// jni callback for jni thread
	//-------------------------------------------------------------------------
	@SuppressWarnings("unused")
	private static void callback(Object ref, int first, int second, int third) {		
		// A cleared weak reference returns null; the event is then only logged.
		CMGroup curobj = (CMGroup) ((WeakReference) ref).get();
		if (curobj == null) {
			Log.e(TAG,"CMGroup obj from callback is null");
		} 
		else 
		{
			// Message fields are what=first, arg1=second, arg2=third; sendMessage queues it rather
			// than running it inline.
			Message msg = curobj.mHandler.obtainMessage(first, second, third, null);
			curobj.mHandler.sendMessage(msg);			
		}
	}
	
	
	public native boolean Request();
	public native boolean IsEnd();
	public native boolean RequestMore();
	public native boolean IsRunning();
	public native void Cancel();
	public native boolean GetItem(int index, TGroupItem item);
	public native int  GetItemCount();
	public native void SetPaging(boolean paging);
	public native boolean Join(String item);
	public native boolean Exit(String item);
	public native boolean Search(String item);
	
	private native void nativeConstructor(Object weak_this);
	private native void nativeDestructor(); //the finalizer for the JNI-layer C++
	@Override
	protected void finalize() {
		nativeDestructor();
	}	

}
