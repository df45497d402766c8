/*
 * Native-backed message entry holding an id, the message text, a reply count, a send date, and the
 * sender's full name, icon and user name. Every getter and boolean-returning setter is native, and
 * Java keeps only mNativeObj. The public constructor calls nativeConstructor, finalize calls
 * nativeDestructor, and the int constructor skips native setup.
 */
package com.soldenor.mlplayer.business;

public class TMessageItem
{
	protected int mNativeObj = 0;	
	private native void nativeConstructor();	
	private native void nativeDestructor();
	public TMessageItem(){        
		nativeConstructor();
	}	
	protected TMessageItem(int i){
	}
	@Override
	protected void finalize(){        
		nativeDestructor();        
	}
	public native String GetID();
	public native boolean SetID( String strID );

	public native String GetMsg();
	public native boolean SetMsg( String strMsg );

	public native int GetReplies();
	public native boolean SetReplies( int nReplies );

	public native String GetSenddate();
	public native boolean SetSenddate( String strDate );

	public native String GetSender_fullname();
	public native boolean SetSender_fullname( String fullname );

	public native String GetSender_icon();
	public native boolean SetSender_icon( String strIcon );

	public native String GetSender_username();
	public native boolean SetSender_username( String strName );
}
