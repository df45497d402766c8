/*
 * Wraps a native new-content object as a lazily created singleton. GetInstance builds the one
 * instance, whose constructor gives native code a weak reference to it. SetListener records an
 * update listener in Java and also passes it to native code. The native getters fill
 * caller-supplied item objects by index. The static callback forwards native events as messages to
 * a handler on the main looper, and finalization calls nativeDestructor.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

import java.lang.ref.WeakReference;

public class CMGetNewContent 
{
	private static final String TAG = "CMGetNewContent-Java";
	/**
	 * Bound to the main looper, so messages sent from callback are handled on the main thread
	 * whatever thread native code calls from.
	 */
	private final Handler mHandler = new NewContentHandler(this, Looper.getMainLooper());
	protected int mNativeObj = 0;
	private int mJniData = 0;
	IMCommon.IMUpdateDataListener m_pListener1 = null;
	/**
	 * Holds the single instance; this static reference keeps it reachable, so its finalizer cannot
	 * run while the field points to it.
	 */
	private static CMGetNewContent gCMGetNewContent = null;
	public native void nativeSetListener(Object listener);
	
	/**
	 * Protected, so code outside the package that is not a subclass has to go through GetInstance.
	 */
	protected CMGetNewContent()
	{
		nativeConstructor(new WeakReference<CMGetNewContent>(this));
	}

	protected CMGetNewContent(int obj)
	{
	}	
	

	/**
	 * Constructs and stores the instance on the first call; every later call returns that same
	 * stored object.
	 */
	public static CMGetNewContent GetInstance(){
		if(gCMGetNewContent == null){
			gCMGetNewContent = new CMGetNewContent();
		}
		return gCMGetNewContent;
	}
	

	//-------------------------------------------------------------------------
	// jni callback for jni thread
	//-------------------------------------------------------------------------
	@SuppressWarnings("unused")
	private static void callback(Object ref, int first, int second, int third) {		
		CMGetNewContent curobj = (CMGetNewContent) ((WeakReference) ref).get();
		if (curobj == null) {
			Log.e(TAG,"CMGetNewContent obj from callback is null");
		} 
		else 
		{
			// For example, callback(ref, 3, 0, 12) yields what=3, arg1=0, arg2=12 with a null obj.
			Message msg = curobj.mHandler.obtainMessage(first, second, third, null);
			curobj.mHandler.sendMessage(msg);			
		}
	}
	
	/**
	 * Keeps the listener in m_pListener1 and also hands the same object to native code; calling
	 * again replaces the Java field.
	 */
	public void SetListener(IMUpdateDataListener pListener1)
	{
		m_pListener1 = pListener1;
		nativeSetListener(pListener1);
	}
	
	public native int GetBrowserItemModel(int index);  
	public native boolean GetContentItem(int index, TNewContentItem item);
	public native boolean GetBrowserItem(int index, TBrowserItem item);
	public native boolean GetSurveyItem(int index, TSurveyListItem item);
	public native boolean GetExamItem(int index, TExamListItem item);
	public native boolean GetExerciseItem(int index, TExerciseListItem item);
	public native boolean GetQuestionItem(int index, TQAItem item);
	public native int GetItemCount();  
	public native int GetItemType(int index);  
	
	public native boolean IsRunning();
	
	public native void GetNewContent(String cmdID,String cmdtype);
	
	public native boolean Load();
	
	public native void Update();
	
	public native void Cancel();
	
	public native String Get_cmdID();
	public native boolean Set_cmdID(String cmdID);
	public native String Get_cmdtype();
	public native boolean Set_cmdtype(String cmdtype);
	public native boolean Get_isPush();
	public native boolean Set_isPush(boolean isPush);
	
	private native void nativeConstructor(Object weak_this);
	private native void nativeDestructor(); //the finalizer for the JNI-layer C++
	@Override
	protected void finalize() {
		nativeDestructor();
	}	
	
}
