/*
 * Declares native calls for a survey: load it by id, move through its items with Next and Prev,
 * read items and options into caller-supplied TSurveyItem and TSurveyOption objects, set answers,
 * save and commit. The public constructor stores both listeners and then creates the native peer
 * from a WeakReference, so holding the peer does not keep this object alive. callback packs an
 * event code and two ints into a Message for a Handler on the main looper. finalize calls
 * nativeDestructor.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

import com.soldenor.mlplayer.business.IMCommon.IMSimpleResultListener;
import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

public class CMSurvey 
{
	private final static String TAG = "CMSurvey-Java";
	
	private final Handler mHandler = new CMSurveyHandler( this, Looper.getMainLooper());
	
	/**
	 * Not assigned by any Java code in this class; only native code can change it from 0.
	 */
	protected int mNativeObj = 0;
	
	private int mJniData = 0;
	IMUpdateDataListener m_pListener1 = null;
	IMSimpleResultListener m_pListener2 = null;
	
	/**
	 * Creates the object with no listeners and without calling nativeConstructor; the int argument
	 * is unused.
	 */
	protected CMSurvey( int i )
	{
	}
	
	/**
	 * Both listeners are assigned before nativeConstructor runs, so they are already in place when
	 * the native peer is created.
	 */
	public CMSurvey( IMUpdateDataListener listener1, IMSimpleResultListener listener2 )
	{
		m_pListener1 = listener1;
		m_pListener2 = listener2;
		nativeConstructor( new WeakReference<CMSurvey>(this) );
	}
	
	public native void GetSurvey( String id );	
	public native int GetCurIndex();
	public native boolean GetCurIsAchieve();
	public native int GetItemCount();
	/**
	 * GetItem and GetCurItem take a TSurveyItem created by the caller and return a boolean instead
	 * of a new object.
	 */
	public native boolean GetItem( int index, TSurveyItem item );
	public native boolean GetCurItem( TSurveyItem item );
	public native int GetItemOptionCount();
	public native boolean GetItemOption( int index, TSurveyOption option );
	public native boolean isFirst();
	public native boolean isLast();
	/**
	 * SetAnswer has two overloads: one marks an option by index with a check flag, the other takes
	 * the answer as a string.
	 */
	public native void SetAnswer( int index, boolean check );
	public native void SetAnswer( String answer );
	public native boolean Next();
	public native boolean Prev();
	public native boolean SaveStatus();
	public native void CommitAnswer();
	
	private static void callback(Object weak_obj, int what, int arg1, int arg2) 
	{
		// weak_obj must be a WeakReference to a CMSurvey; if the referent has been collected, the
		// event is logged and discarded.
		CMSurvey objClass = (CMSurvey)((WeakReference<?>)weak_obj).get();
        if (objClass == null) 
        {
        	Log.e(TAG, "CMSurvey obj from callback is null");
            return;
        }
        
        // Because sendMessage queues the message, the handler runs it later on the main thread,
        // even when callback itself runs there.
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
