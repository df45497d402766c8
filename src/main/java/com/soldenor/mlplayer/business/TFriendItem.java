/*
 * Native-backed friend entry holding user name, icon, full name and sign strings plus an int
 * popularity, each read and written through native methods. Java holds only mNativeObj.
 * nativeConstructor runs from the public constructor and nativeDestructor from finalize.
 */
package com.soldenor.mlplayer.business;

public class TFriendItem
{
	protected int mNativeObj = 0;	
	private native void nativeConstructor();	
	private native void nativeDestructor();
	public TFriendItem(){        
		nativeConstructor();
	}	
	protected TFriendItem(int i){
	}
	@Override
	protected void finalize(){        
		nativeDestructor();        
	}

	public native String 			GetUsername();
	public native boolean			SetUsername(String user_name);

	public native String 			GetIcon();
	public native boolean			SetIcon(String icon);

	public native String 			GetFullname();
	public native boolean			SetFullname(String fullname);

	public native int 				GetPopularity();
	public native boolean			SetPopularity(int popularity);

	public native String 			GetSign();
	public native boolean			SetSign(String sign);

}
