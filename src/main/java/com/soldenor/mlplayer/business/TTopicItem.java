/*
 * Native-backed discussion topic with id, title, author and update date strings plus reply and hit
 * counts as ints. Java keeps only mNativeObj. The public constructor calls nativeConstructor,
 * finalize calls nativeDestructor, and the int constructor does no native setup and does nothing
 * with its argument.
 */
package com.soldenor.mlplayer.business;

public class TTopicItem
{
	protected int mNativeObj = 0;	
	private native void nativeConstructor();	
	private native void nativeDestructor();
	public TTopicItem(){        
		nativeConstructor();
	}	
	protected TTopicItem(int i){
	}
	@Override
	protected void finalize(){        
		nativeDestructor();        
	}
	public native String    GetID();
	public native boolean	SetID(String strID);

	
	public native String 	GetTitle();
	public native boolean 	SetTitle(String strTitle);
	

	public native String 	GetAuthor();
	public native boolean 	SetAuthor(String strAuthor);
	
 
	public native int 		GetReplies();
	public native boolean 	SetReplies(int nCount);
	
	public native int 		GetHitscount();
	public native boolean 	SetHitscount(int nCount);
	

	public native String 		GetUpdatedate();
	public native boolean 	SetUpdatedate(String strTime);

}
