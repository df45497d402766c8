package com.soldenor.mlplayer.business;

/**
 * Declares native getters and setters for the fields of an answer: answerer user name, full name
 * and icon, answer text, liked flag, PV count, publish date, picture and thumbnail URLs, id and
 * answer flag. It also declares a set of GetAnswerItem* getters. The no-argument constructor
 * creates the native peer, and finalize calls nativeDestructor.
 */
public class TAnswerItem 
{	
	public TAnswerItem()
	{
		nativeConstructor();
	}
	
	/**
	 * Creates an object without a native peer; the int argument is ignored.
	 */
	protected TAnswerItem( int i )
	{
	}
	
	/**
	 * Not assigned by any Java code in this class; it stays 0 unless native code changes it.
	 */
	protected int mNativeObj = 0;
	
	public native String GetAnswerer_username();
	public native boolean SetAnswerer_username( String value );
	public native String GetAnswerer_fullname();
	public native boolean SetAnswerer_fullname( String value );
	public native String GetAnswerer_icon();
	public native boolean SetAnswerer_icon( String value );
	public native String GetAnswer();
	public native boolean SetAnswer( String value );
	public native int GetIsliked();
	/**
	 * Each setter returns a boolean, and the int fields (Isliked, PV, Answerflag) are set as plain
	 * ints.
	 */
	public native boolean SetIsliked( int value );
	public native int GetPV();
	public native boolean SetPV( int value );
	public native String GetPubdate();
	public native boolean SetPubdate( String value );
	public native String GetPic_url();
	public native boolean SetPic_url( String value );
	public native String GetThumburl();
	public native boolean SetThumburl( String value );
	public native String GetID();
	public native boolean SetID( String value );
	public native int GetAnswerflag();
	public native boolean SetAnswerflag( int value );
	/**
	 * These getters take no setters of their own and read the same fields under GetAnswerItem
	 * names, separately from the Get/Set pairs above.
	 */
	public native String GetAnswerItemID();
	public native String GetAnswerItemAnswer();
	public native String GetAnswerItemUserName();
	public native String GetAnswerItemPicurl();
	public native String GetAnswerItemThumburl();
	public native String GetAnswerItemIcon();
	public native String GetAnswerItemFullName();
	public native String GetAnswerItemPubdate();
	
	private native void nativeConstructor();
    private native void nativeDestructor();
    
    @Override
    protected void finalize()
    {
    	nativeDestructor();
    }
}
