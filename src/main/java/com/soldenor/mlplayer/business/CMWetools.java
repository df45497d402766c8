/*
 * Declares native calls to request data with GetWetool and then read three strings back: a URL, a
 * version and a size. The public constructor stores the update listener and creates the native
 * peer from a WeakReference to this object. callback forwards events to a Handler on the main
 * looper, and finalize calls nativeDestructor.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

public class CMWetools
{
	private final static String TAG = "CMWetools-Java";
	
	/**
	 * The Handler uses the main looper, so callback events are handled on the main thread.
	 */
	private final Handler mHandler = new CMWetoolsHandler( this, Looper.getMainLooper());
	
	protected int mNativeObj = 0;
	
	private int mJniData = 0;
	IMUpdateDataListener m_pListener1 = null;
	
	/**
	 * Leaves the listener null and does not call nativeConstructor; the int argument is unused.
	 */
	protected CMWetools( int i )
	{
	}
	
	/**
	 * The listener is assigned before nativeConstructor runs, and only a weak reference to this
	 * object goes to native code.
	 */
	public CMWetools( IMUpdateDataListener listener )
	{
		m_pListener1 = listener;
		nativeConstructor( new WeakReference<CMWetools>(this) );	
	}
	
	public native void GetWetool();	
	public native String GetWeUrl();
	public native String GetWeversion();
	public native String GetWesize();
	
	private static void callback(Object weak_obj, int what, int arg1, int arg2) 
	{
		// weak_obj must be a WeakReference to a CMWetools; if the object has been collected, the
		// event is logged and dropped.
		CMWetools objClass = (CMWetools)((WeakReference<?>)weak_obj).get();
        if (objClass == null) 
        {
        	Log.e(TAG, "CMWetools obj from callback is null");
            return;
        }
        
        // Copies the three ints into a Message with a null obj and queues it for the main thread.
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
