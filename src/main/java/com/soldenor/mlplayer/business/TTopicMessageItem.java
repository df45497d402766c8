/*
 * Wraps a native object whose six string properties are read and written through native Get and
 * Set pairs. The public constructor zeroes mNativeObj and then calls nativeConstructor. finalize
 * calls nativeDestructor before the garbage collector reclaims the wrapper.
 */
package com.soldenor.mlplayer.business;

public class TTopicMessageItem {

	public native String GetID();
	public native boolean SetID(String id);
	
	public native String GetSender_username();
	public native boolean SetSender_username(String username);
	
	public native String GetSender_fullname();
	public native boolean SetSender_fullname(String fullname);
	
	public native String GetSender_icon();
	public native boolean SetSender_icon(String icon);
	
	public native String GetMsg();
	public native boolean SetMsg(String msg);
	
	public native String GetSenddate();
	public native boolean SetSenddate(String senddate);
	
	
	protected int mNativeObj;
	
	/**
	 * Leaves mNativeObj at its default of 0 and does not call nativeConstructor; the int argument
	 * is not used.
	 */
	protected TTopicMessageItem(int object) {}
	
	private native void nativeConstructor();
	private native void nativeDestructor();
	
	public TTopicMessageItem() {
		mNativeObj = 0;
		nativeConstructor();
	}
	
	@Override
	protected void finalize() {
		nativeDestructor();
	}
}
