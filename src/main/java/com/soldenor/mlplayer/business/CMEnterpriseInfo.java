/*
 * Holds an enterprise title, slogan and ID behind native getters and setters; the public
 * constructor calls nativeConstructor, and finalize calls nativeDestructor when the object is
 * collected.
 */
package com.soldenor.mlplayer.business;

public class CMEnterpriseInfo {
	protected int mNativeObj;

	public CMEnterpriseInfo() {
		mNativeObj = 0;
		nativeConstructor();
	}

	// Creates the Java object without a native counterpart.
	protected CMEnterpriseInfo(int i) {
	}

	@Override
	protected void finalize() {
		nativeDestructor();
	}

	public native String GetTitle();

	public native boolean SetTitle(String title);

	public native String GetSlogan();

	public native boolean SetSlogan(String slogan);

	public native String GetID();

	public native boolean SetID(String id);

	private native void nativeConstructor();

	private native void nativeDestructor();
}
