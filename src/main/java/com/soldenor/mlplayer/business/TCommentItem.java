/*
 * Wraps a comment record that lives in native code. Every accessor is a native method, and the
 * Java object carries only the int mNativeObj, which nothing in Java changes after it starts at 0.
 * The no-argument constructor calls nativeConstructor and finalize calls nativeDestructor, so
 * native setup and teardown follow the Java object's lifetime.
 */
package com.soldenor.mlplayer.business;

public class TCommentItem
{
	protected int mNativeObj = 0;	
	private native void nativeConstructor();	
	private native void nativeDestructor();
	public TCommentItem(){        
		nativeConstructor();
	}	
	/**
	 * Ignores its argument and makes no native call, so mNativeObj stays at 0.
	 */
	protected TCommentItem(int i){
	}
	@Override
	protected void finalize(){        
		nativeDestructor();        
	}
	public native String    GetID();
	public native boolean	SetID(String strID);

	public native String 	GetComment();
	public native boolean 	SetComment(String strComment);
	
	public native String 	GetDatetime();
	public native boolean 	SetDatetime(String strDatetime);
	
	public native String 	GetDepartment();
	public native boolean	SetDepartment(String strDepartment);
	
	public native String 	GetUsername();
	public native boolean	SetUsername(String strUsername);
	
	public native String 	GetHeadImage();
	public native boolean 	SetHeadImage(String strHeadImage);
	
	public native String 	GetFullName();
	public native boolean 	SetFullName(String strFullName);
	
	public native int		Getreply();
	public native boolean	Setreply(int nReply);
	
	public native int		Getpv();
	public native boolean	Setpv(int npv);

	public native boolean	GetIsLiked();
	public native boolean	SetIsLiked(boolean IsLiked);
	
	public native TCommentItem CopyFromTCommentItem(TCommentItem item);
	
	public native int GetChildItemCount();
	/**
	 * Returns only a boolean, so any child data has to reach the caller through the item it passes
	 * in.
	 */
	public native boolean GetChildItem( int nIndex, TCommentItem item );
	
}
