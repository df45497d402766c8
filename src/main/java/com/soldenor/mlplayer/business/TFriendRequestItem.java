/*
 * Native-backed friend request with id, user name, icon, request date and full name, all strings
 * passed through native getters and setters. The public constructor calls nativeConstructor and
 * finalize calls nativeDestructor, while the int constructor makes no native call.
 */
package com.soldenor.mlplayer.business;

public class TFriendRequestItem
{
	protected int mNativeObj = 0;	
	private native void nativeConstructor();	
	private native void nativeDestructor();
	public TFriendRequestItem(){        
		nativeConstructor();
	}	
	protected TFriendRequestItem(int i){
	}
	@Override
	protected void finalize(){        
		nativeDestructor();        
	}
	public native String    GetID();
	public native boolean	SetID( String strID );

	public native String 	GetUsername();
	public native boolean 	SetUsername( String strUserName );

	public native String 	GetIcon();
	public native boolean 	SetIcon( String strIcon );

	public native String 	GetRequestdate();
	public native boolean   SetRequestdate( String strRequestDate );

	public native String 	GetFullname();
	public native boolean   SetFullname( String strFullname );

}
