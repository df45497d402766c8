/*
 * Native-backed expert entry with id, name, icon and position strings. The public constructor
 * calls nativeConstructor, the int constructor does not, and finalize calls nativeDestructor.
 */
package com.soldenor.mlplayer.business;

public class TExpertsItem
{
	protected int mNativeObj = 0;	
	private native void nativeConstructor();	
	private native void nativeDestructor();
	public TExpertsItem(){        
		nativeConstructor();
	}	
	protected TExpertsItem(int i){
	}
	@Override
	protected void finalize(){        
		nativeDestructor();        
	}
	public native String    GetID();
	public native boolean	SetID(String strID);


	public native String 	GetName();
	public native boolean 	SetName(String strName);


	public native String 	GetIcon();
	public native boolean 	SetIcon(String strIcon);


	public native String 	GetPosition();
	public native boolean   SetPosition(String strPosition);
}
