/*
 * Native-backed search result for a user, with user name, icon and full name strings plus
 * popularity, friend, experience and point counts as ints. Java keeps only mNativeObj. The public
 * constructor calls nativeConstructor, the int constructor skips it, and finalize calls
 * nativeDestructor.
 */
package com.soldenor.mlplayer.business;

public class TSearchFriendItem
{
	protected int mNativeObj = 0;	
	private native void nativeConstructor();	
	private native void nativeDestructor();
	public TSearchFriendItem(){        
		nativeConstructor();
	}	
	protected TSearchFriendItem(int i){
	}
	@Override
	protected void finalize(){        
		nativeDestructor();        
	}
	
	public native String 	GetUsername();
	public native boolean 	SetUsername(String strUsername);
	
	public native int 	      GetPopular();
	public native boolean   SetPopular(int count);
	
	public native int 	      GetFriends();
	public native boolean   SetFriends(int count);
	
	public native int       GetExperience();
	public native boolean	SetExperience(int count);

	
	public native String 	GetIcon();
	public native boolean 	SetIcon(String strIcon);

	public native String 	GetFullname();
	public native boolean 	SetFullname(String strFullname);	
	
	public native int		GetPoint();
	public native boolean	SetPoint(int nPoint);
}
