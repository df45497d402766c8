/*
 * Declares native calls for a list of surveys: set a request type, fetch the list, request more,
 * look up a survey by id, and read, update or refresh single entries through TSurveyListItem
 * objects. The public constructor stores the update listener and then creates the native peer,
 * which gets only a WeakReference to this object. callback forwards event codes to a Handler on
 * the main looper, and finalize releases the peer.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

public class CMSurveyList
{
	private final static String TAG = "CMSurveyList-Java";
	
	/**
	 * Messages posted here are handled on the main thread because the Handler is bound to
	 * Looper.getMainLooper().
	 */
	private final Handler mHandler = new CMSurveyListHandler( this, Looper.getMainLooper());
	
	protected int mNativeObj = 0;
	
	private int mJniData = 0;
	IMUpdateDataListener m_pListener1 = null;
	
	/**
	 * Skips nativeConstructor and leaves the listener null; the int argument is unused.
	 */
	protected CMSurveyList( int i )
	{
	}
		
	/**
	 * The listener is stored before nativeConstructor so the field is already set when the native
	 * peer is created.
	 */
	public CMSurveyList( IMUpdateDataListener listener )
	{
		m_pListener1 = listener;
		nativeConstructor( new WeakReference<CMSurveyList>(this) );
	}
	
	public native void SetRequestType( int RequestType );	
	public native boolean GetList();
	public native boolean RequestMore();
	public native boolean GetSurveyById( String id );
	public native int GetItemCount();
	/**
	 * Reads into a caller-created TSurveyListItem and reports success as a boolean.
	 */
	public native boolean GetItem( int index, TSurveyListItem item );
	public native boolean IsRunning();
	public native boolean IsEnd();
	public native boolean Update( TSurveyListItem surveyListItem );
	public native boolean Refresh( TSurveyListItem surveyListItem );
	public native void Cancel();
	
	private static void callback(Object weak_obj, int what, int arg1, int arg2) 
	{
		// weak_obj is cast as a WeakReference to a CMSurveyList; a collected referent makes get()
		// return null.
		CMSurveyList objClass = (CMSurveyList)((WeakReference<?>)weak_obj).get();
        if (objClass == null) 
        {
        	Log.e(TAG, "CMSurveyList obj from callback is null");
            return;
        }
        
        // what, arg1 and arg2 are copied into the Message unchanged, with obj null, and the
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
