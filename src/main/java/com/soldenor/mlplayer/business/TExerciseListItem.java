/*
 * Native-backed record for one exercise list entry. It holds the id, title, description, category,
 * publish date, question counts, current index, and right and wrong tallies. Java keeps only
 * mNativeObj. The public constructor calls nativeConstructor, the int constructor skips it, and
 * finalize calls nativeDestructor.
 */
package com.soldenor.mlplayer.business;

public class TExerciseListItem
{
	protected int mNativeObj = 0;	
	private native void nativeConstructor();	
	private native void nativeDestructor();
	public TExerciseListItem(){        
		nativeConstructor();
	}	
	protected TExerciseListItem(int i){
	}
	@Override
	protected void finalize(){        
		nativeDestructor();        
	}
	public native String    GetID();
	public native boolean	SetID(String strID);

	
	public native String 	GetTitle();
	public native boolean 	SetTitle(String strTitle);
	

	public native String 	GetDesc();
	public native boolean 	SetDesc(String strDesc);

	
	public native String 	GetCategory();
	public native boolean   SetCategory(String strCategory);
	
	
	public native String 	GetPubdate();
	public native boolean	SetPubdate(String strPubdate);


 
	public native int 		GetQuestioncount();
	public native boolean 	SetQuestioncount(int nCount);
	
	public native int 		GetUncompletecount();
	public native boolean 	SetUncompletecount(int nCount);
	
	public native int 		GetUsercompletecount();
	public native boolean	SetUsercompletecount(int nCount);
	
	public native int 		GetCurIndex();
	public native boolean	SetCurIndex(int nIndex);
	
	
	public native int 		GetRightCount();
	public native boolean 	SetRightCount(int nNum);
	
	public native int 		GetWrongCount();
	public native boolean 	SetWrongCount(int nNum);
	
	
	/**
	 * A second set of native getters for id, title, description, category and publish date,
	 * alongside the Get/Set pairs above; nothing in Java ties the two sets together.
	 */
	public native String GetExerciseListItemID( );
	public native String GetExerciseListItemTitle( );
	public native String GetExerciseListItemDesc( );
	public native String GetExerciseListItemCategory();
	public native String GetExerciseListItemPubdate();
}
