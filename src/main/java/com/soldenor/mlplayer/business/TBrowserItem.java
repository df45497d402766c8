/*
 * Declares native getters and setters for a browsable content item: ids, titles, images, dates,
 * counters, permission flags and mark info. It also declares native actions for rating,
 * commenting, updating and refreshing. The public constructor creates the native peer with a
 * WeakReference to this object. SetListener stores two listeners in Java fields and passes the
 * same pair to native code. callback turns an event code and two ints into a Message for a Handler
 * on the main looper, and finalize calls nativeDestructor. TClassItem extends this class through
 * its protected int constructor.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

import com.soldenor.mlplayer.business.IMCommon.IMRatingListener;
import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

public class TBrowserItem 
{
	private final static String TAG = "TBrowserItem-Java";
	
	/**
	 * Field initializers run on every constructor path, so this Handler is also created when a
	 * subclass calls super(0).
	 */
	private final Handler mHandler = new TBrowserItemHandler( this, Looper.getMainLooper());
	
	/**
	 * Not assigned by any Java code in this class.
	 */
	protected int mNativeObj = 0;
	
	private int mJniData = 0;
	IMUpdateDataListener m_pListener1 = null;
	/**
	 * Stays null until SetListener is called; the public constructor does not set either listener.
	 */
	IMRatingListener m_pListener2 = null;
	
	/**
	 * Passes a raw WeakReference, without a type argument, to this object, so native code does not
	 * keep it from being collected.
	 */
	public TBrowserItem()
	{	
		nativeConstructor( new WeakReference(this) );
	}
	
	/**
	 * TClassItem uses this constructor to skip this class's nativeConstructor and create its own
	 * native peer instead. The argument is ignored.
	 */
	protected TBrowserItem( int i )
	{
	}
	
	/**
	 * Returns a TBrowserItem, and TClassItem overrides it with a native method that returns
	 * TClassItem.
	 */
	public native TBrowserItem CopyFromTBrowserItem( TBrowserItem item );
	public native String GetID();
	public native boolean SetID( String value );
	public native String GetType();
	public native boolean SetType( String value );
	public native String GetTitle();
	public native boolean SetTitle( String value );
	public native String GetBrief();
	public native boolean SetBrief( String value );
	public native String GetImage();
	public native boolean SetImage( String value );
	public native String GetLargeimage();
	public native boolean SetLargeimage( String value );
	public native String GetPubdate();
	public native boolean SetPubdate( String value );
	public native String GetDescription();
	public native boolean SetDescription( String value );
	public native String GetTag();
	public native boolean SetTag( String value );
	public native String GetUrl();
	public native boolean SetUrl( String value );
	public native int GetVC();
	public native boolean SetVC( int value );
	public native int GetPV();
	public native boolean SetPV( int value );
	public native String GetFavoritedate();
	public native boolean SetFavoritedate( String value );
	public native int GetCommentcount();
	public native boolean SetCommentcount( int value );
	public native int GetCoursewarecount();
	public native boolean SetCoursewarecount( int value );
	/**
	 * The boolean flags follow the same pattern as the other fields: each getter has a setter that
	 * returns a boolean result.
	 */
	public native boolean GetEnablecomment();
	public native boolean SetEnablecomment( boolean value );
	public native boolean GetMyCompany();
	public native boolean SetMyCompany( boolean value );
	public native boolean GetEnabledownload();
	public native boolean SetEnabledownload( boolean value );
	public native boolean GetEnablerating();
	public native boolean SetEnablerating( boolean value );
	public native int GetModel();
	public native boolean SetModel( int value );
	public native boolean GetIsRated();
	public native boolean SetIsRated( boolean value );
	public native boolean GetIsHeadItem();
	public native boolean SetIsHeadItem( boolean value );
	public native String GetFlag();
	public native boolean SetFlag( String value );
	public native String GetThumbs();
	public native boolean SetThumbs( String value );
	
	//marks info
	
	public native String GetMarkID();
	public native boolean SetMarkID( String value );
	public native String GetMarkPicUrl();
	public native boolean SetMarkPicUrl( String value );
	public native String GetMarkTitle();
	public native boolean SetMarkTitle( String value );
	
	/**
	 * These actions return a boolean result.
	 */
	public native boolean RatingCourseinfo();
	public native boolean Rating();
	public native boolean SendComment( String comment, boolean anonymous );
	public native boolean Update();	
	public native boolean Refresh();
	
	/**
	 * Both listeners are kept in Java fields and also given to nativeSetListener, so both sides
	 * hold the same pair. TClassItem overrides this method and stores the pair in its own fields
	 * instead.
	 */
	public void SetListener( IMUpdateDataListener listener1, IMRatingListener listener2 )
	{
		m_pListener1 = listener1;
		m_pListener2 = listener2;
		nativeSetListener( listener1, listener2 );
	}
	
	/**
	 * Public and overridden by TClassItem, so on a TClassItem this call resolves to the subclass's
	 * native method.
	 */
	public native void nativeSetListener( Object listener1, Object listener2 );
	
	private static void callback(Object weak_obj, int what, int arg1, int arg2) 
	{
		// The cast to TBrowserItem also accepts a TClassItem referent; a collected referent leads
		// to the log line and an early return.
		TBrowserItem objClass = (TBrowserItem)((WeakReference<?>)weak_obj).get();
        if (objClass == null) 
        {
        	Log.e(TAG, "TBrowserItem obj from callback is null");
            return;
        }
        
        // what, arg1 and arg2 are copied into the Message unchanged, with obj null, and the
        // Message is queued for the main thread.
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
