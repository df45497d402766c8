/*
 * Java peer of a native contact list that supports search, paging and recent contacts. The public
 * constructor stores the update listener and registers a weak reference to this object with native
 * code. The static callback relays native events as messages to a ContactsHandler on the main
 * looper. Items are copied into caller-supplied TContactsItem objects. finalize releases the
 * native side.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

import java.lang.ref.WeakReference;

public class CMContacts {
	
	private static final String TAG = "CMContacts-Java";
	private final Handler mHandler = new ContactsHandler(this, Looper.getMainLooper());
	protected int mNativeObj = 0;
	
	IMUpdateDataListener m_pListener1 = null;
	private int mJniData = 0;
	
	/**
	 * Creates no native object and sets no listener.
	 */
	protected CMContacts(int nativeObj) {
		
	}
	
	public CMContacts(IMUpdateDataListener dataListener) {
		m_pListener1 = dataListener;
		nativeConstructor(new WeakReference<CMContacts>(this));
	}
	    
	public native int GetItemCount();
	public native boolean QuickSearch(final String name);
	public native boolean GetItem(int index, TContactsItem item);
	public native boolean IsEnd();
	public native void Search(final String name);
	public native boolean IsRunning();
	public native void SetRequestType(int RequestType);
	public native boolean Update(TContactsItem item);
	public native boolean SearchMore();
	public native boolean RequestMore();
	public native boolean Refresh(TContactsItem item);
	public native void Cancel();
	public native boolean getRecentContacts();
	public native boolean addRecentContact(TContactsItem item);
	public native boolean isAdded(TContactsItem item);
	
	@Override
	protected void finalize() {
		nativeDestructor();
	}
	
	private native void nativeConstructor(Object mWeakReference);
	private native void nativeDestructor();
	/**
	 * The event is dropped with a log line when the weak reference has been cleared. Otherwise it
	 * is posted to the main-thread handler.
	 */
	private static void callback(Object CMContacts_This, int msgId, int arg1, int arg2) {
		CMContacts contacts = (CMContacts) ((WeakReference) CMContacts_This).get();
		if (contacts == null) {
        	Log.e(TAG, "CMContacts obj from callback is null");
            return;
        }

        Message m = contacts.mHandler.obtainMessage(msgId, arg1, arg2, null);
        contacts.mHandler.sendMessage(m);
	}
}
