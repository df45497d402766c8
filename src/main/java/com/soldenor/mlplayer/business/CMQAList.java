/*
 * Wraps a native question-and-answer list. The public constructor registers a weak reference with
 * native code. SetListener stores three listeners (update, simple result and rating) in Java and
 * passes all three to native code. Native methods do the work, with items read by index into
 * TQAItem objects. Native events come back through the static callback and are posted to a handler
 * on the main looper. Finalization calls nativeDestructor.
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

public class CMQAList 
{
	private static final String TAG = "CMQAList-Java";
	private final Handler mHandler = new QaListHandler(this, Looper.getMainLooper());
	protected int mNativeObj = 0;
	private int mJniData = 0;
	IMCommon.IMUpdateDataListener m_pListener1 = null;
	IMCommon.IMSimpleResultListener m_pListener2 = null;
	IMCommon.IMRatingListener	m_pListener3 = null;
	/**
	 * Receives the listeners as plain Objects, in the same order SetListener stores them.
	 */
	public native void nativeSetListener(Object listener1,Object listener2,Object listener3);
	
	/**
	 * Skips nativeConstructor; no weak reference is registered.
	 */
	protected CMQAList(int obj)
	{
	}
	

	/**
	 * Takes no listeners; all three fields stay null until SetListener is called.
	 */
	public CMQAList()
	{
		nativeConstructor(new WeakReference<CMQAList>(this));
	}
	
	//-------------------------------------------------------------------------
	// jni callback for jni thread
	//-------------------------------------------------------------------------
	@SuppressWarnings("unused")
	private static void callback(Object ref, int first, int second, int third) {		
		// A cleared weak reference yields null, and the event is then only logged.
		CMQAList curobj = (CMQAList) ((WeakReference) ref).get();
		if (curobj == null) {
			Log.e(TAG,"CMQAList obj from callback is null");
		} 
		else 
		{
			// For example, callback(ref, 6, 0, 3) posts what=6, arg1=0, arg2=3 with a null obj.
			Message msg = curobj.mHandler.obtainMessage(first, second, third, null);
			curobj.mHandler.sendMessage(msg);			
		}
	}
	
	/**
	 * All three are replaced together; passing null for one sets that Java field to null and
	 * passes null to native code too.
	 */
	public void SetListener(IMUpdateDataListener pListener1, IMSimpleResultListener pListener2, IMRatingListener pListener3)
	{
		m_pListener1 = pListener1;
		m_pListener2 = pListener2;
		m_pListener3 = pListener3;
		nativeSetListener(pListener1 ,pListener2,pListener3);
	}
	
	public native boolean GetHot();  
	public native boolean GetNew();
	public native boolean GetByCategory(String cid);
	public native boolean GetMyQuestion();
	public native boolean GetMyAnswer();
	public native boolean GetMyAttention();
	public native boolean GetQuestionbyId(String id);
	public native boolean GetAllQAByCategoryId(String id);
	
	public native boolean Refresh(TQAItem item);
	public native boolean Update(TQAItem item);
	public native boolean Search(String keyword,String type,String categoryid);
	
	public native boolean RequestMore();
	public native boolean IsEnd();
	public native boolean IsRunning();
	public native void Cancel();
	public native void SetRequestType(int req);
	
	public native boolean GetItem(int index, TQAItem item);  
	public native int GetItemCount();  
	
	public native boolean NewQuestion(String title,int categoryid,int ispublic,String content);
	public native boolean AnswerQuestion(String questionid,int ispublic,String content);
	public native boolean AttentionQuestion(String questionid);
	
	private native void nativeConstructor(Object weak_this);
	private native void nativeDestructor(); //the finalizer for the JNI-layer C++
	@Override
	protected void finalize() {
		nativeDestructor();
	}	
	
}
