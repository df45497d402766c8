/*
 * Declares native getters and setters for the id, title and flag of a course search item. The
 * no-argument constructor creates the native peer, and finalize calls nativeDestructor.
 */
package com.soldenor.mlplayer.business;

public class CMcourseSeachitem
{
	public CMcourseSeachitem()
	{
		nativeConstructor();
	}
	
	/**
	 * Creates an object without calling nativeConstructor; the int argument is unused.
	 */
	protected CMcourseSeachitem( int i )
	{
	}
	
	private native void nativeDestructor();
	public native String GetID();
	/**
	 * Each setter reports its result as a boolean.
	 */
	public native boolean SetID( String value );
	public native String GetTitle();
	public native boolean SetTitle( String value );
	public native String GetFlag();
	public native boolean SetFlag( String value );
	
	private native void nativeConstructor();
	
	protected int mNativeObj = 0;

    @Override
    protected void finalize()
    {
    	nativeDestructor();
    }

}
