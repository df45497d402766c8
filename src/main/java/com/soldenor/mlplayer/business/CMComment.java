/*
 * Java peer of a native comment list that also sends comments and likes. The public constructor
 * keeps three listeners (data updates, simple results and ratings) and registers a weak reference
 * to this object with native code. Native events reach the static callback, which posts them to a
 * CommentHandler on the main looper. Items are read with GetItem into a caller-supplied
 * TCommentItem. finalize releases the native side.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soldenor.mlplayer.business.IMCommon.IMRatingListener;
import com.soldenor.mlplayer.business.IMCommon.IMSimpleResultListener;
import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

import java.lang.ref.WeakReference;

public class CMComment {
	private static final String TAG = "CMComment-Java";
	private final Handler mHandler = new CommentHandler(this, Looper.getMainLooper());
	protected int mNativeObj = 0;
	
	IMUpdateDataListener m_pListener1 = null;
	IMSimpleResultListener m_pListener2 = null;
	IMRatingListener m_pListener3 = null;
	private int mJniData = 0;
	
	/**
	 * Leaves the listeners null and calls no native constructor.
	 */
	protected CMComment(int nativeObj) {
		
	}

	public CMComment(IMUpdateDataListener dataListener, IMSimpleResultListener resultListener, IMRatingListener ratingListener) {
		m_pListener1 = dataListener;
		m_pListener2 = resultListener;
		m_pListener3 = ratingListener;
		// The listeners are stored before nativeConstructor runs, so they are already set when
		// native code gets the reference.
		nativeConstructor(new WeakReference<CMComment>(this));
	}
	
	public native int GetItemCount();
	public native boolean GetItem(int index, TCommentItem item);
	public native boolean IsEnd();
	
	public native boolean CommentLike(final String classid, final String classwareid, final String commentid, final String comment);
	/**
	 * The final boolean is passed straight to native code.
	 */
	public native boolean SendComment(final String classid, final String classwareid, final String text, final String title, boolean xzsd);
	public native boolean RequestCommentList(final String classware, final String resourceid, final String page);
	public native boolean RequestBriefComment(final String classware, final String resourceid, final String page);
	public native boolean RequestMore();
	public native void Cancel();
	
	@Override
	protected void finalize() {
		nativeDestructor();
	}
	
	private native void nativeConstructor(Object mWeakReference);
	private native void nativeDestructor();
	/**
	 * A collected object is logged and the event is dropped. Otherwise msgId, arg1 and arg2 go to
	 * the main-thread handler with no object attached.
	 */
	private static void callback(Object CMComment_This, int msgId, int arg1, int arg2) {
		CMComment comment = (CMComment) ((WeakReference) CMComment_This).get();
		if (comment == null) {
        	Log.e(TAG, "CMComment obj from callback is null");
            return;
        }

        Message m = comment.mHandler.obtainMessage(msgId, arg1, arg2, null);
        comment.mHandler.sendMessage(m);
	}
}
