/*
 * Declares native calls to check for a new version, get a path name, start an update and cancel
 * it. The public constructor stores the update listener and then creates the native peer with a
 * WeakReference to this object. callback converts events into Messages for a main-looper Handler,
 * and finalize calls nativeDestructor.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

public class CMUpdate 
{
	private final static String TAG = "CMUpdate-Java";
	
	/**
	 * The main looper makes every message from callback run on the main thread.
	 */
	private final Handler mHandler = new CMUpdateHandler( this, Looper.getMainLooper());
	
	protected int mNativeObj = 0;
	
	private int mJniData = 0;
	IMUpdateDataListener m_pListener1 = null;
	
	/**
	 * Skips nativeConstructor and leaves the listener null; the int argument is unused.
	 */
	protected CMUpdate( int i )
	{
	}
	
	/**
	 * The listener is stored before the native peer is created, and the peer receives only a
	 * WeakReference to this object.
	 */
	public CMUpdate( IMUpdateDataListener listener )
	{
		m_pListener1 = listener;	
		nativeConstructor( new WeakReference<CMUpdate>(this) );
	}
	
	public native boolean HasNewVersion();
	public native String GetPathName();
	public native boolean Update();
	public native void Cancel();
	
	private static void callback(Object weak_obj, int what, int arg1, int arg2) 
	{
		// weak_obj is expected to be a WeakReference to a CMUpdate; a null referent means the
		// object has been collected.
		CMUpdate objClass = (CMUpdate)((WeakReference<?>)weak_obj).get();
        // Once the object is gone, its Handler is gone too, so the event is only logged.
        if (objClass == null) 
        {
        	Log.e(TAG, "CMUpdate obj from callback is null");
            return;
        }
        
        // Copies what, arg1 and arg2 unchanged into a Message with a null obj and queues it on the
        // main thread.
        Message m = objClass.mHandler.obtainMessage(what, arg1, arg2, null);
        objClass.mHandler.sendMessage(m);
    }	
	
	private native void nativeConstructor( Object weak_obj );
    private native void nativeDestructor();
    
    @Override
    protected void finalize()
    {
    	nativeDestructor();
    }
}
