/*
 * Java peer of the native category tree, used as a single instance created lazily by GetInstance.
 * The instance registers a weak reference to itself with native code. The static callback turns
 * native events into messages for a CategoryHandler on the main looper. Top-level items come from
 * GetTopItem and TopItemCount, and their children are read through CMCategoryItem. SetListener
 * stores the update listener on the Java side and also hands it to the native side.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

import java.lang.ref.WeakReference;

public class CMCategory {
	private static final String TAG = "CMCategory-Java";
	private static CMCategory gCMCategory = null;
	/**
	 * Bound to the main looper, so posted messages are handled on the UI thread whichever thread
	 * calls callback.
	 */
	private final Handler mHandler = new CategoryHandler(this, Looper.getMainLooper());
	protected int mNativeObj = 0;
	
	IMUpdateDataListener m_pListener1 = null;
	private int mJniData = 0;
	
	protected CMCategory() {
		nativeConstructor(new WeakReference<CMCategory>(this));
	}

	/**
	 * Creates no native object. mNativeObj stays 0.
	 */
	protected CMCategory(int nativeObj) {
		
	}
	
	/**
	 * Creates the instance on the first call and returns the same one after that, with no locking.
	 */
	public static CMCategory GetInstance() {
		if(gCMCategory == null ) {
			gCMCategory = new CMCategory();
		}
		return gCMCategory;
	}
	
	public native void SetRequestType(int RequestType);
	public native int GetItemCount();
	public native boolean GetItem(int index, CMCategoryItem item);
	public native boolean IsRunning();
	public native boolean IsEnd();
	
	public void SetListener(IMUpdateDataListener dataListener){
		m_pListener1=dataListener;
		nativeSetListener(dataListener);
	}
	
	public native void nativeSetListener(Object dataListener);
	public native boolean UpdateData();
	public native boolean RequestMore();
	public native void Cancel();
	public native boolean Update(CMCategoryItem item);
	public native boolean Refresh(CMCategoryItem item);
	
	/**
	 * Callers such as ContentFragmentFactory treat a null result as meaning there is no top item
	 * at that index.
	 */
	public native CMCategoryItem GetTopItem(int index);
	public native int TopItemCount();
	
	
	@Override
	protected void finalize() {
		nativeDestructor();
	}
	
	private native void nativeConstructor(Object mWeakReference);
	private native void nativeDestructor();

    /**
     * Resolves the weak reference. If the object has been collected, it logs and drops the event;
     * otherwise it forwards the event's three integers to mHandler.
     */
    private static void callback(Object CMCategory_This, int msgId, int arg1, int arg2) {
        CMCategory category = (CMCategory) ((WeakReference) CMCategory_This).get();
        if (category == null) {
        	Log.e(TAG, "CMCategory obj from callback is null");
            return;
        }

        Message m = category.mHandler.obtainMessage(msgId, arg1, arg2, null);
        category.mHandler.sendMessage(m);
    }
}
