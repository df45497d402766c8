/*
 * Wraps a native login object. The constructor stores one IMLoginListener and registers a weak
 * reference to itself with native code. Login or LoginOffline start work, and further native
 * methods read CMEnterpriseInfo entries by index. Native events come back through the static
 * callback, which posts them to a handler on the main looper for main-thread handling.
 * Finalization calls nativeDestructor.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soldenor.mlplayer.business.IMCommon.IMLoginListener;

import java.lang.ref.WeakReference;

public class CMLogin {

	private static final String TAG = "CMLogin-Java";
	private final Handler mHandler = new LoginHandler(this, Looper.getMainLooper());
	protected int mNativeObj = 0;
	private int mJniData = 0;
	IMLoginListener m_pListener1 = null;
	
	
	/**
	 * Skips nativeConstructor and leaves the listener null.
	 */
	protected CMLogin(int obj)
	{
	}
	
	public CMLogin(IMLoginListener pListener)
	{
		m_pListener1 = pListener;
		nativeConstructor(new WeakReference<CMLogin>(this));
	}

	//-------------------------------------------------------------------------
	// jni callback for jni thread
	//-------------------------------------------------------------------------
	@SuppressWarnings("unused")
	private static void callback(Object ref, int first, int second, int third) {		
		// If the object was collected, the weak reference yields null and the event is only
		// logged.
		CMLogin curobj = (CMLogin) ((WeakReference) ref).get();
		if (curobj == null) {
			Log.e(TAG,"CMLogin obj from callback is null");
		} 
		else 
		{
			// For example, callback(ref, 1, 0, 2) posts what=1, arg1=0, arg2=2 with a null obj.
			Message msg = curobj.mHandler.obtainMessage(first, second, third, null);
			curobj.mHandler.sendMessage(msg);			
		}
	}

	
	/**
	 * Declared void, so the call itself reports nothing; outcomes have to come from callback
	 * messages or later getter calls.
	 */
	public native void Login(String username, String password,
			String user_wed, String base_url, boolean reset_password);
	public native void LoginOffline(String enterpriseUrl, String username, String password, boolean reset_password);
	public native String GetUserName();
	public native String GetPassWord();
	public native boolean GetAutoLogin();
	
	public native boolean GetEnterpriseInfo(CMEnterpriseInfo item);
	public native boolean GetItem(int index, CMEnterpriseInfo item);
	public native int GetItemCount();
	
	public native boolean Update(CMEnterpriseInfo item);
	public native boolean Refresh(CMEnterpriseInfo item);
	public native boolean RequestMore();
	
	public native boolean IsEnd();
	public native boolean IsRunning();
	
	public native void Cancel();	
	public native void SetRequestType(int max_request_number);
	public native void CancelLogin();	
	
	private native void nativeConstructor(Object weak_this);
	private native void nativeDestructor(); //the finalizer for the JNI-layer C++
	@Override
	protected void finalize() {
		nativeDestructor();
	}
	
}
