/*
 * Native-backed answer option with an int id, text, a check flag, a string SID, and my-answer and
 * right-answer flags. Besides the Get/Set pairs, it has separate native GetOptionItem getters for
 * the same fields, and nothing in Java links the two. Construction calls nativeConstructor and
 * finalize calls nativeDestructor.
 */
package com.soldenor.mlplayer.business;

public class TOption
{
	protected int mNativeObj = 0;	
	private native void nativeConstructor();	
	private native void nativeDestructor();
	public TOption(){        
		nativeConstructor();
	}	
	protected TOption(int i){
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
	
	public native String 	GetSID();
	public native boolean SetSID(String strSID);
	
	public native String 	GetOptionItemsID();
	public native int 		GetOptionItemnID();
	public native String 	GetOptionItemText();
	public native boolean 	GetOptionItemCheck();
	
	public native boolean GetMyAnswer();
	public native boolean SetMyAnswer( boolean bMyAnswer );
	
	public native boolean GetOptionItemMyAnswer( );
	
	
	public native boolean GetRightAnswer();
	public native boolean SetRightAnswer( boolean bRightAnswer );
	
	public native boolean GetOptionItemRightAnswer( );
}
