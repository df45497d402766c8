/*
 * Native-backed question-and-answer entry. It holds an id, question text, int counters (PV, VC,
 * attention, value, answer count), a resolved flag, category id and title, publish date, the
 * questioner's user name, full name and icon, and picture and thumbnail URLs. Every accessor is
 * native and Java keeps only mNativeObj. The public constructor calls nativeConstructor and
 * finalize calls nativeDestructor, while the int constructor makes no native call and leaves
 * mNativeObj at 0.
 */
package com.soldenor.mlplayer.business;

public class TQAItem
{
	protected int mNativeObj = 0;	
	private native void nativeConstructor();	
	private native void nativeDestructor();
	public TQAItem(){        
		nativeConstructor();
	}	
	protected TQAItem(int i){
	}
	@Override
	protected void finalize(){        
		nativeDestructor();        
	}

	public native String GetID();
	public native boolean SetID(String strID);

	public native String GetQuestion();
	public native boolean SetQuestion(String strQuestion);

	public native int	GetPV();
	public native boolean SetPV(int nPV);

	public native int GetVC();
	public native boolean SetVC(int nVC);
	
	public native int GetAttention();
	public native boolean SetAttention(int nAttention);

	public native int GetValue();
	public native boolean SetValue(int nValue);

	public native int GetAnswercount();
	public native boolean SetAnswercount(int nCount);
	
	public native boolean GetIsresolved();
	public native boolean SetIsresolved(boolean isResolved);

	public native String GetQcategoryid();
	public native boolean SetQcategoryid(String strCategoryID);
	
	public native String GetQcategorytitle();
	public native boolean SetQcategorytitle(String strCategoryTitle);

	public native String GetPubdate();
	public native boolean SetPubdate(String strPubdate);

	public native String GetQuestioner_username();
	public native boolean SetQuestioner_username(String strQuestioner_username);

	public native String GetQuestioner_fullname();
	public native boolean SetQuestioner_fullname(String strQuestioner_fullname);

	public native String GetQuestioner_icon();
	public native boolean SetQuestioner_icon(String strQuestioner_icon);

	public native String GetPic_url();
	public native boolean SetPic_url(String strPic_url);

	public native String GetThumburl();
	public native boolean SetThumburl(String strThumburl);

}
