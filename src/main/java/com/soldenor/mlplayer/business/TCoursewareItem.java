/*
 * Courseware entry that extends TBrowserItem and moves native events onto the Android main thread.
 * Construction hands native code a WeakReference to this object. Native code can then call the
 * static callback, which unwraps the reference and posts what, arg1 and arg2 as a Message to
 * mHandler, a handler bound to the main Looper. SetListener keeps both listeners in fields and
 * forwards them to nativeSetListener.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

public class TCoursewareItem extends TBrowserItem
{
	private static final String TAG = "TCoursewareItem-Java";
	private int mJniData = 0;
	/**
	 * Built by a field initializer, which runs after super(0) returns and before the constructor
	 * body, so the handler already exists when nativeConstructor gives out the weak reference.
	 */
	private final Handler mHandler = new CoursewareItemHandler(this, Looper.getMainLooper());
	private static void callback(Object weakThiz, int what, int arg1, int arg2) 
	{
		TCoursewareItem pTCoursewareItem = (TCoursewareItem)((WeakReference)weakThiz).get();
		// A cleared reference leaves no object to deliver to, so the event is logged and dropped.
		if (pTCoursewareItem == null) 
		{
			Log.e(TAG, "TCoursewareItem obj from callback is null");
		}
		else
		{
			// The message object is null, so only the three ints reach the handler.
			Message msg = pTCoursewareItem.mHandler.obtainMessage(what, arg1, arg2, null);
			pTCoursewareItem.mHandler.sendMessage(msg);
		}
	}
	
	private native void nativeConstructor(Object weak_this);
	private native void nativeDestructor();
	public TCoursewareItem()
	{
		super(0);
		// A weak reference lets native code reach this object without keeping it alive.
		nativeConstructor( new WeakReference<TCoursewareItem>(this) );
	}
	
	protected TCoursewareItem(int i)
	{
		super(0);
	}
	
	@Override
	protected void finalize(){
		nativeDestructor();        
	}
	
	public native boolean GetIsLearned();
	public native boolean SetIsLearned( boolean bIsLearned );
	
	public native String 	GetDownloadUrl();
	public native boolean 	SetDownloadUrl( String strDownUrl );
	
	public native String 	GetLocalFilePath();
	public native boolean 	SetLocalFilePath( String strFilePath );
	
	public native String 	GetSetID();
	public native boolean 	SetSetID( String strSetID );
	
	public native int 		GetCheckStatus();
	public native boolean 	SetCheckStatus( int nCheckStatus );

	public native String 	GetEntryFilePath();
	public native boolean 	SetEntryFilePath(  String strEntryFilePath );

	public native boolean 	GetDecompressed();
	public native boolean 	SetDecompressed( boolean bDecompressed );

	@Override
	public native TCoursewareItem CopyFromTBrowserItem(TBrowserItem item);
	
    IMCommon.IMUpdateDataListener    m_pListener1       = null;	         // Updata data handler
    IMCommon.IMRatingListener        m_pListener2       = null;	           // Rating handler
    @Override
    public void SetListener( IMCommon.IMUpdateDataListener pListener1, IMCommon.IMRatingListener pListener2 )
    {
        m_pListener1 = pListener1;
    	m_pListener2 = pListener2;
        nativeSetListener( pListener1, pListener2 );
    }
    @Override
    public native void nativeSetListener(Object listener1, Object listener2);
}
