/*
 * Extends TBrowserItem with native getters and setters for the last study date, study progress,
 * study duration, special topic and credit. The public constructor calls super(0), so the parent
 * creates no native peer, and then creates this class's own peer with a WeakReference to this
 * object. It redeclares its own handler, listener fields and callback, so events for this class go
 * to a TClassItemHandler on the main looper. finalize calls only this class's nativeDestructor.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

import com.soldenor.mlplayer.business.IMCommon.IMRatingListener;
import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

public class TClassItem extends TBrowserItem
{	
	private final static String TAG = "TClassItem-Java";
	
	/**
	 * Hides the parent's mHandler. The parent still creates its own TBrowserItemHandler, but this
	 * class's callback only posts to this one.
	 */
	private final Handler mHandler = new TClassItemHandler( this, Looper.getMainLooper());
	
	private int mJniData = 0;
	/**
	 * These fields hide TBrowserItem's fields of the same names. Because the SetListener override
	 * does not call super, the parent's copies stay null on a TClassItem.
	 */
	IMUpdateDataListener m_pListener1 = null;
	IMRatingListener m_pListener2 = null;
	
	public TClassItem()
	{
		// super(0) skips TBrowserItem's nativeConstructor, so only the nativeConstructor call
		// below creates a native peer.
		super(0);
		nativeConstructor( new WeakReference<TClassItem>(this) );
	}
	
	/**
	 * Creates no native peer at any level; the argument is ignored.
	 */
	protected TClassItem( int i )
	{
		super(0);
	}
	
	public native boolean SetLaststudydate( String value );
	public native String GetLaststudydate();
	
	public native boolean SetStudyprogress( int value );
	public native int GetStudyprogress();
	
	public native boolean SetStudyduration( int value );
	public native int GetStudyduration();
	
	public native boolean SetSpecialtopic( String value );
	public native String GetSpecialtopic();
	
	public native boolean SetCredit( String value );
	public native String GetCredit();
	
	@Override
	public native TClassItem CopyFromTBrowserItem( TBrowserItem item );
	
	@Override
	public void SetListener( IMUpdateDataListener listener1, IMRatingListener listener2 )
	{
		m_pListener1 = listener1;
		m_pListener2 = listener2;
		nativeSetListener( listener1, listener2 );
	}
		
	@Override
	public native void nativeSetListener( Object listener1, Object listener2 );
	
	/**
	 * Private static, so it does not override TBrowserItem.callback; weak_obj must refer to a
	 * TClassItem, or the cast throws.
	 */
	private static void callback(Object weak_obj, int what, int arg1, int arg2) 
	{
		TClassItem objClass = (TClassItem)((WeakReference<?>)weak_obj).get();
        if (objClass == null) 
        {
        	Log.e(TAG, "TClassItem obj from callback is null");
            return;
        }
        
        // Posts to this class's handler, not the parent's: what=1, arg1=30, arg2=0 becomes one
        // Message with those values, queued for the main thread.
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
