/*
 * Declares native calls that fetch an image from a URL under a caller-chosen int id, look up the
 * local file path for a URL, and cancel. The public constructor stores an IMGetImageListener,
 * whose OnFinish carries a result code and an id, then creates the native peer with a
 * WeakReference to this object. callback forwards events to a Handler on the main looper, and
 * finalize releases the native peer.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

import com.soldenor.mlplayer.business.IMCommon.IMGetImageListener;

public class CMWebImage
{
	private final static String TAG = "CMWebImage-Java";
	
	/**
	 * Bound to the main looper, so image events are handled on the main thread.
	 */
	private final Handler mHandler = new CMWebImageHandler( this, Looper.getMainLooper());
	
	protected int mNativeObj = 0;
	
	private int mJniData = 0;
	IMGetImageListener m_pListener1 = null;
	
	/**
	 * Creates the object without a native peer or listener; the int argument is ignored.
	 */
	protected CMWebImage( int i )
	{
	}
	
	public CMWebImage( IMGetImageListener listener )
	{
		m_pListener1 = listener;
		nativeConstructor( new WeakReference<CMWebImage>(this) );
	}
	
	/**
	 * The int id passed here is the caller's tag for the request, and IMGetImageListener.OnFinish
	 * also carries an id.
	 */
	public native boolean GetFromUrl( int id, String url );	
	public native String GetFilePath( String url );
	public native void Cancel();
	
	private static void callback(Object weak_obj, int what, int arg1, int arg2) 
	{
		// weak_obj must be a WeakReference to a CMWebImage; a collected referent returns null.
		CMWebImage objClass = (CMWebImage)((WeakReference<?>)weak_obj).get();
        if (objClass == null) 
        {
        	Log.e(TAG, "CMWebImage obj from callback is null");
            return;
        }
        
        // what, arg1 and arg2 are passed into the Message as they are, with obj null, and the
        // Message is queued on mHandler.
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
