/*
 * Native-backed group entry with id, category, icon and name strings plus member, topic and reply
 * counts as ints. Every accessor is native, and each setter reports its outcome as a boolean. Java
 * state is just mNativeObj. nativeConstructor runs from the public constructor and
 * nativeDestructor from finalize.
 */
package com.soldenor.mlplayer.business;

public class TGroupItem
{
	protected int mNativeObj = 0;	
	private native void nativeConstructor();	
	private native void nativeDestructor();
	public TGroupItem(){        
		nativeConstructor();
	}	
	protected TGroupItem(int i){
	}
	@Override
	protected void finalize(){        
		nativeDestructor();        
	}
	public native String    GetID();
	public native boolean	SetID(String strID);

	public native String 	GetCategory();
	public native boolean 	SetCategory(String strCategory);

	public native String 	GetIcon();
	public native boolean 	SetIcon(String strIcon);

	public native String 	GetName();
	public native boolean   SetName(String strName);

	public native int 		GetMembers();
	public native boolean	SetMembers(int nMember);

	public native int 		GetTopics();
	public native boolean   SetTopics(int nTopics);

	public native int 		GetReplies();
	public native boolean 	SetReplies(int nReplies);	

}
