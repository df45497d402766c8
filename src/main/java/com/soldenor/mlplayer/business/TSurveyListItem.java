/*
 * Native-backed survey list entry with id, title, description and expiry date strings plus invite
 * and completion counts. All accessors are native. Java holds only mNativeObj, which is set up
 * through nativeConstructor in the public constructor and released through nativeDestructor in
 * finalize.
 */
package com.soldenor.mlplayer.business;

public class TSurveyListItem
{
	protected int mNativeObj = 0;	
	private native void nativeConstructor();	
	private native void nativeDestructor();
	public TSurveyListItem(){        
		nativeConstructor();
	}	
	protected TSurveyListItem(int i){
	}
	@Override
	protected void finalize(){        
		nativeDestructor();        
	}
	public native String	GetID();
	public native boolean	SetID(String strID);

	public native String 	GetTitle();
	public native boolean 	SetTitle(String strTitle);

	public native String 	GetDesc();
	public native boolean 	SetDesc(String strDesc);

	public native String 	GetExpiredate();
	public native boolean 	SetExpiredate(String strExpiredate);	
	
	public native int 	 	GetInvitecount();
	public native boolean 	SetInvitecount(int nCount);
	
	public native int 	 	GetCompletecount();
	public native boolean 	SetCompletecount(int nCount);

}
