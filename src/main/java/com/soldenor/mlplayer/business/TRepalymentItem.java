/*
 * Native-backed reply record with the same fields as TCommentItem's id, comment, date-time,
 * department, user name, head image, full name and reply count, plus an int status. It lacks
 * TCommentItem's copy and child access. All accessors are native and Java keeps only mNativeObj,
 * which is set up by nativeConstructor in the public constructor and released by nativeDestructor
 * in finalize.
 */
package com.soldenor.mlplayer.business;

public class TRepalymentItem
{
	protected int mNativeObj = 0;	
	private native void nativeConstructor();	
	private native void nativeDestructor();
	public TRepalymentItem(){        
		nativeConstructor();
	}	
	protected TRepalymentItem(int i){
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

	public native int		GetStatus();
	public native boolean	SetStatus(int nStatus);
}
