/*
 * Wraps a native category list. The public constructor stores one update listener and gives native
 * code a weak reference to itself. TopItemCount and GetTopItem return CMQuestionCategoryItem
 * objects. Native events come through the static callback and are posted to a handler on the main
 * looper. Finalization calls nativeDestructor.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

import java.lang.ref.WeakReference;

public class CMQuestionCategory 
{
	private static final String TAG = "CMQuestionCategory-Java";
	private final Handler mHandler = new CMQuestionCategoryHandler(this, Looper.getMainLooper());
	protected int mNativeObj = 0;
	private int mJniData = 0;
	IMCommon.IMUpdateDataListener m_pListener1 = null;

	/**
	 * Skips nativeConstructor and leaves the listener null.
	 */
	protected CMQuestionCategory(int obj)
	{
		
	}
	

	public CMQuestionCategory(IMUpdateDataListener pListener1)
	{
		// The listener is assigned before native code receives the weak reference.
		m_pListener1 = pListener1;
		nativeConstructor(new WeakReference<CMQuestionCategory>(this));
	}

	//-------------------------------------------------------------------------
	// jni callback for jni thread
	//-------------------------------------------------------------------------
	@SuppressWarnings("unused")
	private static void callback(Object ref, int first, int second, int third) {		
		CMQuestionCategory curobj = (CMQuestionCategory) ((WeakReference) ref).get();
		if (curobj == null) {
			Log.e(TAG,"CMQuestionCategory obj from callback is null");
		} 
		else 
		{
			// Posts what=first, arg1=second, arg2=third; for example, (4, 0, 1) posts what=4,
			// arg1=0, arg2=1.
			Message msg = curobj.mHandler.obtainMessage(first, second, third, null);
			curobj.mHandler.sendMessage(msg);			
		}
	}

	public native boolean Update();
	public native int TopItemCount();
	public native CMQuestionCategoryItem GetTopItem(int index);
	public native void CancelUpdate();
	
	private native void nativeConstructor(Object weak_this);
	private native void nativeDestructor(); //the finalizer for the JNI-layer C++
	@Override
	protected void finalize() {
		nativeDestructor();
	}	
	
}
