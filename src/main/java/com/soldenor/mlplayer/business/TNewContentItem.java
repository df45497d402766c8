/*
 * Native-backed new-content entry with title, description and type strings and an int model. The
 * public constructor calls nativeConstructor and finalize calls nativeDestructor, while the int
 * constructor does neither.
 */
package com.soldenor.mlplayer.business;

public class TNewContentItem
{
	protected int mNativeObj = 0;	
	private native void nativeConstructor();	
	private native void nativeDestructor();
	public TNewContentItem(){        
		nativeConstructor();
	}	
	protected TNewContentItem(int i){
	}
	@Override
	protected void finalize(){        
		nativeDestructor();        
	}

	public native String 	GetTitle();
	public native boolean 	SetTitle(String title);

	public native String 	GetDescription();
	public native boolean 	SetDescription(String strDes);


	public native String 	GetType();
	public native boolean   SetType(String strType);


	public native int 		GetModel();
	public native boolean   SetModel(int nModel);
}
