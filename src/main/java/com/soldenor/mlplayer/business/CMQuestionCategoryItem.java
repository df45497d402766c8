/*
 * Java handle to a native category node with counts. The public constructor creates a native
 * object, and the int constructor wraps a given handle. Native getters and setters reach its
 * fields, ChildItemCount and GetChildItem walk its children, and finalization calls
 * nativeDestructor.
 */
package com.soldenor.mlplayer.business;

public class CMQuestionCategoryItem {
	protected int mNativeObj = 0;

	public CMQuestionCategoryItem() {
		nativeConstructor();
	}

	/**
	 * Stores obj as mNativeObj without calling nativeConstructor.
	 */
	protected CMQuestionCategoryItem(int obj) {
		mNativeObj = obj;
	}

	public native String GetID();

	public native String GetTitle();

	public native int GetWrongcount();

	public native int GetUncompletecount();

	public native int GetQuestioncount();

	public native boolean SetID(String id);

	public native boolean SetTitle(String title);

	public native boolean SetWrongcount(int wrong);

	public native boolean SetUncompletecount(int uncoupletcount);

	public native boolean SetQuestioncount(int qcount);

	public native int ChildItemCount();
	public native CMQuestionCategoryItem GetChildItem(int index);

	private native void nativeConstructor();

	private native void nativeDestructor(); // the finalizer for the JNI-layer
											// C++

	@Override
	protected void finalize() {
		nativeDestructor();
	}

}
