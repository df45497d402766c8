/*
 * Java handle to a native category node. The public constructor makes a new native object, and the
 * int constructor wraps a given handle. Native getters and setters reach the node's fields,
 * ChildItemCount and GetChildItem walk its children, and finalization calls nativeDestructor.
 */
package com.soldenor.mlplayer.business;

public class CMQACategoryItem 
{
	protected int mNativeObj = 0;
	public CMQACategoryItem() {
		nativeConstructor();
	}

	/**
	 * Stores obj as mNativeObj without calling nativeConstructor.
	 */
	protected CMQACategoryItem(int obj) {
		mNativeObj = obj;
	}

	public native String GetID();
	public native String GetCategoryTitle();
	public native String GetFlag();	
	public native int    GetQuestioncount();	
	public native boolean SetID(String id);		
	public native boolean SetCategoryTitle(String title);	
	public native boolean SetFlag(String flag);	
	public native boolean SetQuestioncount(int qcount);
	public native int  ChildItemCount();
	public native CMQACategoryItem GetChildItem(int index);
	
	private native void nativeConstructor();
	private native void nativeDestructor(); //the finalizer for the JNI-layer C++
	@Override
	protected void finalize() {
		nativeDestructor();
	}	
	
}
