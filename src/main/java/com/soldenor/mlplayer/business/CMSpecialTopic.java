/*
 * Declares native calls that request a special topic by id and read back its image and title
 * strings. The public constructor keeps the update listener and then creates the native peer,
 * passing only a WeakReference to this object so the object can still be collected. callback turns
 * an event code and two ints into a Message for mHandler, which runs on the main looper. finalize
 * releases the native peer through nativeDestructor.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

public class CMSpecialTopic extends CMContenthandler
{
	private final static String TAG = "CMSpecialTopic-Java";
	
	/**
	 * Bound to the main looper, so every message sent from callback is handled on the main thread,
	 * whatever thread called callback.
	 */
	private final Handler mHandler = new CMSpecialTopicHandler( this, Looper.getMainLooper());
	
	private int mJniData = 0;
	IMUpdateDataListener m_pListener1 = null;
	
	/**
	 * Calls the parent's int constructor and ignores its own argument; no nativeConstructor call
	 * is made on this path.
	 */
	protected CMSpecialTopic( int i )
	{
		super(0);
	}
	
	public CMSpecialTopic( IMUpdateDataListener listener )
	{
		super(0);
		m_pListener1 = listener;
		nativeConstructor( new WeakReference<CMSpecialTopic>(this) );
	}
	
	public native void GetSpecialTopic( String id );	
	public native String GetImage();
	public native String GetTitle();
	
	private static void callback(Object weak_obj, int what, int arg1, int arg2) 
	{
		// weak_obj must be a WeakReference to a CMSpecialTopic, such as the one handed to
		// nativeConstructor; any other object makes the casts throw.
		CMSpecialTopic objClass = (CMSpecialTopic)((WeakReference<?>)weak_obj).get();
        // A collected target cannot be reached, so the event is logged and dropped.
        if (objClass == null) 
        {
        	Log.e(TAG, "CMSpecialTopic obj from callback is null");
            return;
        }
        
        // Event fields pass through unchanged with no payload object: what=2, arg1=50, arg2=0
        // becomes a Message with those three values and obj null.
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
