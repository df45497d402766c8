/*
 * Holds a contact entry whose fields all sit behind native getters and setters: organization,
 * department, position, name, phone, mobile and short numbers, fax, email, icon and sex. Java
 * keeps only mNativeObj. The public constructor calls nativeConstructor and finalize calls
 * nativeDestructor, so native storage is created with the object and released when the garbage
 * collector finalizes it.
 */
package com.soldenor.mlplayer.business;

public class TContactsItem
{
	protected int mNativeObj = 0;	
	private native void nativeConstructor();	
	private native void nativeDestructor();
	public TContactsItem(){
		nativeConstructor();
	}	
	/**
	 * Skips nativeConstructor and never reads i; finalize calls nativeDestructor whichever
	 * constructor ran.
	 */
	protected TContactsItem(int i){
	}
	@Override
	protected void finalize(){
		nativeDestructor();
	}
	public native String    GetID();
	public native boolean	SetID(String strID);


	public native String 	GetOrg();
	public native boolean 	SetOrg(String strOrg);


	public native String 	GetDep();
	public native boolean 	SetDep(String strDep);


	public native String 	GetPosition();
	public native boolean   SetPosition(String strPos);

	public native String 	GetName();
	public native boolean   SetName(String strName);

	public native String 	GetPhonenumber();
	public native boolean   SetPhonenumber(String strPhone);

	public native String 	GetMobilenumber();
	public native boolean   SetMobilenumber(String strMobile);

	public native String 	GetShortnumber();
	public native boolean   SetShortnumber(String strShort);

	public native String 	GetFax();
	public native boolean   SetFax(String strFax);

	public native String 	GetEmail();
	public native boolean 	SetEmail(String strEmail);

	public native String 	GetIcon();
	public native boolean 	SetIcon(String strIcon);

	public native String 	GetSex();
	public native boolean 	SetSex(String strSex);

}
