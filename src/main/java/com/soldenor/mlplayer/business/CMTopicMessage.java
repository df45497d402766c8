/*
 * Declares native calls for the messages of one topic: request them by topic id, request more
 * pages, read entries into TTopicMessageItem objects, check running and end state, set paging,
 * cancel, and reply to a topic under a parent id. The public constructor stores two listeners,
 * then creates the native peer from a WeakReference to this object. callback hands event codes to
 * a Handler bound to the main looper, and finalize calls nativeDestructor.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

import com.soldenor.mlplayer.business.IMCommon.IMSimpleResultListener;
import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

public class CMTopicMessage 
{
	private final static String TAG = "CMTopicMessage-Java";
	
	/**
	 * Since the Handler uses the main looper, message handling always happens on the main thread.
	 */
	private final Handler mHandler = new CMTopicMessageHandler( this, Looper.getMainLooper());
	
	protected int mNativeObj = 0;
	
	private int mJniData = 0;
	IMUpdateDataListener m_pListener1 = null;
	IMSimpleResultListener m_pListener2 = null;
	
	/**
	 * Creates an object without a native peer and with null listeners; the int argument is not
	 * used.
	 */
	protected CMTopicMessage( int i )
	{
	}
	
	/**
	 * Both listeners are set before nativeConstructor, and native code receives only a
	 * WeakReference to this object.
	 */
	public CMTopicMessage( IMUpdateDataListener listener1, IMSimpleResultListener listener2 )
	{
		m_pListener1 = listener1;
		m_pListener2 = listener2;
		nativeConstructor( new WeakReference<CMTopicMessage>(this) );
	}
	
	public native boolean Request( String topicId );	
	public native boolean RequestMore();
	public native int GetItemCount();
	/**
	 * Reads into a TTopicMessageItem supplied by the caller and returns a boolean result.
	 */
	public native boolean GetItem( int index, TTopicMessageItem item );
	public native boolean IsRunning();
	public native boolean IsEnd();
	public native void SetPaging( boolean pagingValue );
	public native void Cancel();
	public native boolean ReplyTopic( String topicId, String parentId, String content );
	
	private static void callback(Object weak_obj, int what, int arg1, int arg2) 
	{
		// weak_obj must be a WeakReference to a CMTopicMessage; get() returns null once the object
		// has been collected.
		CMTopicMessage objClass = (CMTopicMessage)((WeakReference<?>)weak_obj).get();
        if (objClass == null) 
        {
        	Log.e(TAG, "CMTopicMessage obj from callback is null");
            return;
        }
        
        // The three ints are copied into the Message as what, arg1 and arg2 with obj null, then
        // queued on mHandler.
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
