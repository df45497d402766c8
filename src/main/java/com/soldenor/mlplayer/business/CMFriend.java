/*
 * Declares native friend operations (request, delete, team and friend lookup by index) plus a Java
 * event bridge. Both listeners arrive through the public constructor, which binds a Handler to the
 * main looper and gives nativeConstructor a weak reference to itself. callback resolves such a
 * reference and queues the event's three ints as a main-thread Message.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.soldenor.mlplayer.business.IMCommon.IMSimpleResultListener;
import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

import java.lang.ref.WeakReference;

public class CMFriend {
	protected int mNativeObj;
	private final Handler mHandler;
	private int mJniData;
	private static final String TAG = "CMFriend-Java";
	IMUpdateDataListener m_pListener1;
	IMSimpleResultListener m_pListener2;

	// Creates the Java object without a native counterpart.
	protected CMFriend(int i) {
		mHandler = new FriendHandler(this, Looper.getMainLooper());
	}

	/**
	 * This class sets the two listener fields only here, before nativeConstructor is called.
	 */
	public CMFriend(IMUpdateDataListener listener1,
			IMSimpleResultListener listener2) {
		mHandler = new FriendHandler(this, Looper.getMainLooper());
		mNativeObj = 0;
		mJniData = 0;
		m_pListener1 = listener1;
		m_pListener2 = listener2;
		nativeConstructor(new WeakReference<CMFriend>(this));
	}

	@Override
	protected void finalize() {
		nativeDestructor();
	}

	/**
	 * The cast requires a WeakReference to a CMFriend. A collected referent is logged and the
	 * event lost; otherwise what, arg1 and arg2 go into one Message with no obj.
	 */
	private static void callback(Object myClass, int what, int arg1, int arg2) {
		WeakReference<CMFriend> weakController = (WeakReference<CMFriend>) myClass;
		CMFriend friend = weakController.get();
		if (friend == null) {
			Log.e(TAG, "CMFriend obj from callback is null");
		} else {
			Message msg = friend.mHandler.obtainMessage(what, arg1, arg2, null);
			friend.mHandler.sendMessage(msg);
		}
	}

	public native boolean Delete(String friendId); // 删除好友,返回Boolean

	public native boolean Request(); // 请求好友

	public native int GetTeamCount(); // 获取好友组数目,返回int

	public native boolean GetTeam(int nTeamIndex, TTeamItem outItem); // 获取好友组，2个参数，索引、返回TTeamItem实体

	public native boolean GetFriend(int nTeamIndex, int nIndex, TFriendItem outItem); // 获取好友，3个参数，组索引、好友索引、返回好友item

	public native int GetFriendCount(int nTeamIndex); // 获取某分组好友数目,返回int

	private native void nativeConstructor(Object weakthis);

	private native void nativeDestructor();
}
