/*
 * Wraps a native category tree as a lazily created singleton. GetInstance builds one instance that
 * registers a weak reference with native code. SetListener stores the update listener in Java and
 * passes it to native code. Top-level entries come back as CMQACategoryItem objects from
 * GetTopItem, while GetItem fills a caller's item by index. Native events reach a main-looper
 * handler through the static callback.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

import java.lang.ref.WeakReference;

public class CMQACategory 
{
	private static final String TAG = "CMQACategory-Java";
	private final Handler mHandler = new QaCategoryHandler(this, Looper.getMainLooper());
	protected int mNativeObj = 0;
	private int mJniData = 0;
	IMCommon.IMUpdateDataListener m_pListener1 = null;
	/**
	 * The single instance, kept reachable by this static field once created.
	 */
	private static CMQACategory gCMQACategory = null;
	public native void nativeSetListener(Object listener);
	
	protected CMQACategory()
	{
		nativeConstructor(new WeakReference<CMQACategory>(this));
	}

	/**
	 * Skips nativeConstructor; no native object or weak reference is set up.
	 */
	protected CMQACategory(int obj)
	{

	}
	

	/**
	 * Lazily creates the instance once; later calls return it unchanged.
	 */
	public static CMQACategory GetInstance(){
		if(gCMQACategory == null){
			gCMQACategory = new CMQACategory();
		}
		return gCMQACategory;
	}
	

	//-------------------------------------------------------------------------
	// jni callback for jni thread
	//-------------------------------------------------------------------------
	@SuppressWarnings("unused")
	private static void callback(Object ref, int first, int second, int third) {		
		// If the weak reference is cleared, the event is logged and discarded.
		CMQACategory curobj = (CMQACategory) ((WeakReference) ref).get();
		if (curobj == null) {
			Log.e(TAG,"CMQACategory obj from callback is null");
		} 
		else 
		{
			// Posts what=first, arg1=second, arg2=third; for example, (1, 2, 0) posts what=1,
			// arg1=2, arg2=0.
			Message msg = curobj.mHandler.obtainMessage(first, second, third, null);
			curobj.mHandler.sendMessage(msg);			
		}
	}
	
	/**
	 * Stores the listener and passes the same object to native code.
	 */
	public void SetListener(IMUpdateDataListener pListener1)
	{
		m_pListener1 = pListener1;
		nativeSetListener(pListener1);
	}
	
	public native int  GetItemCount(); 
	public native boolean GetItem(int index,CMQACategoryItem pItem);
	
	public native int TopItemCount();
	public native CMQACategoryItem GetTopItem(int index);
	public native boolean UpdateData(); 
	public native boolean Update(CMQACategoryItem pItem);
	public native boolean Refresh(CMQACategoryItem pItem);
	
	public native boolean RequestMore();
	public native boolean IsEnd();
	public native boolean IsRunning();
	
	public native void Cancel();
	public native void SetRequestType(int req);
	public native void CancelUpdate(); 
		
	private native void nativeConstructor(Object weak_this);
	private native void nativeDestructor(); //the finalizer for the JNI-layer C++
	@Override
	protected void finalize() {
		nativeDestructor();
	}	
	
}
