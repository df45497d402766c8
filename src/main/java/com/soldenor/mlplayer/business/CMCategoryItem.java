/*
 * Java handle on a native category item, with fields and child items reached through native
 * getters and setters. The public constructor creates a new native item. The protected one stores
 * a given value in mNativeObj without calling nativeConstructor. finalize calls nativeDestructor
 * for both.
 */
package com.soldenor.mlplayer.business;

public class CMCategoryItem {
	protected int mNativeObj = 0;
	
	
	public CMCategoryItem() {
		nativeConstructor();
	}
	/**
	 * Skips nativeConstructor and only records the given value in mNativeObj.
	 */
	protected CMCategoryItem(int nativeObj) {
		mNativeObj = nativeObj;
	}
	
	public native int GetItemcount();
	public native boolean SetItemcount(int count);
	
	public native String GetImage();
	public native boolean SetImage(final String image);

	public native String GetID();
	public native boolean SetID(final String id);
	
	public native String GetType();
	public native boolean  SetType(String type);

	public native String GetTitle();
	public native boolean SetTitle(final String title);
	
	public native int ChildItemCount();
	public native CMCategoryItem GetChildItem(int index);
	/**
	 * ContentFragmentFactory uses this front count, rather than ChildItemCount, as its tab count.
	 */
	public native int FrontChildItemCount();

	public native int GetPositionCourseItem();
	public native boolean GetEnablesubscription();
	public native int EnablesubscriptionChildItemCount();
	public native CMCategoryItem GetEnablesubscriptionChildItem(int index);
	public native void RemoveChildItem(int nIndex);
	public native boolean SetEnablesubscription(boolean bEnablesubscription);
	public native boolean  GetSubscription();
	public native void  SetSubscription(boolean bSubscription);
	
	@Override
	protected void finalize() {
		// Runs at garbage collection, so the native item's release time isn't fixed.
		nativeDestructor();
	}
	
	private native void nativeConstructor();
	private native void nativeDestructor();

}
