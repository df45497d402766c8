/*
 * Wraps a native upload list of TQAItem entries as a lazily created singleton. GetInstance builds
 * the instance, and the constructor gives native code a weak reference to it. SetListener stores
 * one update listener in Java and passes it to native code. Native methods act on entries by
 * index, and events return through the static callback to a main-looper handler.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

import java.lang.ref.WeakReference;

public class CMQalistUpload 
{
	private static final String TAG = "CMQalistUpload-Java";
	private final Handler mHandler = new QaListUploadHandler(this, Looper.getMainLooper());
	/**
	 * Private here, unlike the other wrappers; it is set from an int through Constructor rather
	 * than through an int constructor.
	 */
	private int mNativeObj = 0;
	private int mJniData = 0;

	IMCommon.IMUpdateDataListener m_pListener1 = null;
	private static CMQalistUpload gCMQalistUpload = null;
	public native void nativeSetListener(Object listener);
	

	protected CMQalistUpload()
	{
		// Registers a weak reference so native code can reach this object without keeping it
		// alive.
		nativeConstructor(new WeakReference<CMQalistUpload>(this));
	}
	
	
	/**
	 * An ordinary method, not a constructor: it only overwrites mNativeObj on an existing
	 * instance.
	 */
	protected void Constructor(int obj) {
		mNativeObj = obj;
	}
	
	/**
	 * Creates the instance on the first call, then returns the same one.
	 */
	public static CMQalistUpload GetInstance(){
		if(gCMQalistUpload == null){
			gCMQalistUpload = new CMQalistUpload();
		}
		return gCMQalistUpload;
	}
	

	//-------------------------------------------------------------------------
	// jni callback for jni thread
	//-------------------------------------------------------------------------
	@SuppressWarnings("unused")
	private static void callback(Object ref, int first, int second, int third) {		
		CMQalistUpload curobj = (CMQalistUpload) ((WeakReference) ref).get();
		if (curobj == null) {
			Log.e(TAG,"CMQalistUpload obj from callback is null");
		} 
		else 
		{
			// Posts what=first, arg1=second, arg2=third to the main-looper handler.
			Message msg = curobj.mHandler.obtainMessage(first, second, third, null);
			curobj.mHandler.sendMessage(msg);			
		}
	}
	
	/**
	 * Keeps the listener in Java and passes the same object to native code.
	 */
	public void SetListener(IMUpdateDataListener pListener1)
	{
		m_pListener1 = pListener1;
		nativeSetListener(pListener1);
	}
	
	
	public native void LoadFromFile();
	public native void Release();
	public native int GetItemCount();
	public native int Status(int index);
	public native int Append(TQAItem item);
	public native void Delete(int index);
	public native boolean IsUpwloaded(TQAItem item);
	public native boolean Start(int index);
	public native boolean GetItem(int index, TQAItem item);
	public native void Stop();
	
	private native void nativeConstructor(Object weak_this);
	private native void nativeDestructor(); //the finalizer for the JNI-layer C++
	@Override
	protected void finalize() {
		nativeDestructor();
	}	
	
}
