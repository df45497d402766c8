/*
 * Native-backed holder for a single int, with the same nativeConstructor and nativeDestructor
 * pairing as the other items in this package.
 */
package com.soldenor.mlplayer.business;

public class TDummyItem
{
	protected int mNativeObj = 0;	
	private native void nativeConstructor();	
	private native void nativeDestructor();
	public TDummyItem(){        
		nativeConstructor();
	}	
	protected TDummyItem(int i){
	}
	@Override
	protected void finalize(){        
		nativeDestructor();        
	}
	public native int GetDummy();
	public native boolean    SetDummy( int nDummy );
}
