/*
 * Declares native calls for a paged list of topics: request topics for a class id, request more,
 * read entries into TTopicItem objects, check running and end state, switch paging, cancel, and
 * post a new topic. The public constructor stores an update listener and a simple-result listener,
 * then creates the native peer with a WeakReference to this object. callback converts events into
 * Messages for a Handler on the main looper, and finalize calls nativeDestructor.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

import com.soldenor.mlplayer.business.IMCommon.IMSimpleResultListener;
import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

public class CMTopicList 
{
	private final static String TAG = "CMTopicList-Java";
	
	/**
	 * Built with the main looper, so messages from callback are processed on the main thread.
	 */
	private final Handler mHandler = new CMTopicListHandler( this, Looper.getMainLooper());
	
	protected int mNativeObj = 0;
	
	private int mJniData = 0;
	IMUpdateDataListener m_pListener1 = null;
	IMSimpleResultListener m_pListener2 = null;
	
	/**
	 * Leaves both listeners null and creates no native peer; the int argument is ignored.
	 */
	protected CMTopicList( int i )
	{
	}
	
	/**
	 * Both listeners are stored before nativeConstructor runs; only a WeakReference to this object
	 * is passed to native code.
	 */
	public CMTopicList( IMUpdateDataListener listener1, IMSimpleResultListener listener2 )
	{
		m_pListener1 = listener1;
		m_pListener2 = listener2;
		nativeConstructor( new WeakReference<CMTopicList>(this) );
	}
	
	public native boolean Request( String classId );	
	public native boolean RequestMore();
	public native int GetItemCount();
	/**
	 * Takes a TTopicItem allocated by the caller and returns a boolean instead of a new item.
	 */
	public native boolean GetItem( int index, TTopicItem item );
	public native boolean IsRunning();
	public native boolean IsEnd();
	public native void SetPaging( boolean pagingValue );
	public native void Cancel();
	public native boolean SendNewTopic( String title, String content, String classId );
	
	private static void callback(Object weak_obj, int what, int arg1, int arg2) 
	{
		// weak_obj has to be a WeakReference to a CMTopicList, otherwise the cast throws
		// ClassCastException.
		CMTopicList objClass = (CMTopicList)((WeakReference<?>)weak_obj).get();
        // The object may already have been collected, since only a weak reference was passed; in
        // that case the event is logged and dropped.
        if (objClass == null) 
        {
        	Log.e(TAG, "CMTopicList obj from callback is null");
            return;
        }
        
        // For example, what=1, arg1=0, arg2=0 becomes a Message with those values and a null obj,
        // queued for the main thread.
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
