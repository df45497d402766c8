/*
 * Thin Java wrapper over a native object: the public constructor calls nativeConstructor, four
 * native query methods do the work, and finalization calls nativeDestructor.
 */
package com.soldenor.mlplayer.business;

public class CMGeneral {
	protected int mNativeObj = 0;
	public CMGeneral() {
		nativeConstructor();
	}

	/**
	 * Skips nativeConstructor, leaving mNativeObj at 0.
	 */
	protected CMGeneral(int obj)
	{
	}


	public native boolean IsOffline();	
	public native boolean ResetPasswordEnabled();
	public native boolean ClearCache();
	public native String FormatUrlBySID(String url);
	private native void nativeConstructor();
	private native void nativeDestructor(); //the finalizer for the JNI-layer C++
	@Override
	protected void finalize() {
		nativeDestructor();
	}	
}
