/*
 * Native-backed team entry holding only an id and a title string through native getters and
 * setters, with native setup in the public constructor and teardown in finalize.
 */
package com.soldenor.mlplayer.business;

public class TTeamItem
{
	protected int mNativeObj = 0;	
	private native void nativeConstructor();	
	private native void nativeDestructor();
	public TTeamItem(){        
		nativeConstructor();
	}	
	protected TTeamItem(int i){
	}
	@Override
	protected void finalize(){        
		nativeDestructor();        
	}
	public native String    GetID();
	public native boolean	SetID(String strID);

	
	public native String 	GetTitle();
	public native boolean 	SetTitle(String strTitle);

}
