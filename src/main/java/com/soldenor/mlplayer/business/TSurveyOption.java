/*
 * Native-backed survey option with an int id, text and a check flag. It mirrors TOption's first
 * three pairs without any of its answer flags, and it uses the same nativeConstructor and
 * nativeDestructor pairing.
 */
package com.soldenor.mlplayer.business;

public class TSurveyOption
{
	protected int mNativeObj = 0;	
	private native void nativeConstructor();	
	private native void nativeDestructor();
	public TSurveyOption(){        
		nativeConstructor();
	}	
	protected TSurveyOption(int i){
	}
	@Override
	protected void finalize(){        
		nativeDestructor();        
	}
	
	public native int GetID();
	public native boolean	SetID(int nID);

	public native String 	GetText();
	public native boolean SetText(String strText);
	
	public native boolean GetCheck();
	public native boolean SetCheck(boolean bCheck);

}
