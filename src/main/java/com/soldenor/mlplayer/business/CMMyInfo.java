/*
 * Wraps a native object as a lazily created singleton. GetInstance builds the one instance, whose
 * constructor gives native code a weak reference to it. SetListener stores an update listener in
 * Java and passes it to native code. The many getters and setters are native and read or change
 * native state. Native events return through the static callback, which posts them to a handler on
 * the main looper. Finalization calls nativeDestructor.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

import java.lang.ref.WeakReference;

public class CMMyInfo 
{
	private static final String TAG = "CMMyInfo-Java";
	/**
	 * Main-looper handler: every message from callback is handled on the main thread.
	 */
	private final Handler mHandler = new MyInfoHandler(this, Looper.getMainLooper());
	protected int mNativeObj = 0;
	private int mJniData = 0;
	IMCommon.IMUpdateDataListener m_pListener1 = null;
	/**
	 * The single instance; static so GetInstance can return it and so it stays reachable.
	 */
	private static CMMyInfo gCMMyInfo = null;
	public native void nativeSetListener(Object listener);
	
	/**
	 * Protected, so code outside the package that is not a subclass must use GetInstance.
	 */
	protected CMMyInfo()
	{
		nativeConstructor(new WeakReference<CMMyInfo>(this));
	}

	/**
	 * Does nothing: no native object and no weak reference are set up.
	 */
	protected CMMyInfo(int obj)
	{
		
	}
	

	/**
	 * The first call constructs and stores the instance; every later call returns that stored
	 * object.
	 */
	public static CMMyInfo GetInstance(){
		if(gCMMyInfo == null){
			gCMMyInfo = new CMMyInfo();
		}
		return gCMMyInfo;
	}
	

	//-------------------------------------------------------------------------
	// jni callback for jni thread
	//-------------------------------------------------------------------------
	@SuppressWarnings("unused")
	private static void callback(Object ref, int first, int second, int third) {		
		// If the weak reference has been cleared, the event is logged and discarded.
		CMMyInfo curobj = (CMMyInfo) ((WeakReference) ref).get();
		if (curobj == null) {
			Log.e(TAG,"CMMyInfo obj from callback is null");
		} 
		else 
		{
			// first, second and third map to what, arg1 and arg2; for example, (5, 0, 1) posts
			// what=5, arg1=0, arg2=1.
			Message msg = curobj.mHandler.obtainMessage(first, second, third, null);
			curobj.mHandler.sendMessage(msg);			
		}
	}
	
	/**
	 * Sets the listener on both sides: Java keeps it in m_pListener1, and native code receives it
	 * through nativeSetListener. Calling again replaces the Java field.
	 */
	public void SetListener(IMUpdateDataListener pListener1)
	{
		m_pListener1 = pListener1;
		nativeSetListener(pListener1);
	}

	public native int  GetValue();
	public native int  GetCurrentminvalue();
	public native int  GetNextvalue();
	public native int  GetCredit();
	public native int  GetLevel();
	public native String GetFullName();
	public native String GetHeadimage();
	public native String GetOrg();
	public native String GetDep();
	public native String GetPosition();	
	public native String GetUid();
	public native boolean GetItem(int index, TDummyItem item);
	public native int GetItemCount();

	
	
	public native boolean Update(TDummyItem item);
	public native boolean UpdateData();
	public native boolean UpdatePushInfo(String deviceid, String appid);
	public native boolean Refresh(TDummyItem item);
	
	public native boolean RequestMore();
	public native boolean IsEnd();
	public native boolean IsRunning();
	
	public native void Cancel();
	public native void SetRequestType(int req);
	public native String GetTags();
	public native String GetTitle();
	public native String GetJobnumber();
	public native String GetDetailUrl();
	public native boolean ClearTagsAlias();
	public native boolean CompareAlias();
	public native boolean CompareTags();	
	public native String GetRankUrl();
	public native int GetWrongQa();
	public native int GetPositionCourseCount();
	public native int GetUndoExam();
	public native int GetStudyrecord();
	public native boolean SetWrongQa(int wrongcount);
	public native boolean isFetched();	
	
	private native void nativeConstructor(Object weak_this);
	private native void nativeDestructor(); //the finalizer for the JNI-layer C++
	@Override
	protected void finalize() {
		nativeDestructor();
	}	
	
}
