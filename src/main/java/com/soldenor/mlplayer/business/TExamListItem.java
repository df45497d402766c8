/*
 * Describes one exam in a list through native getters and setters. It covers text fields such as
 * title, category, publish date and complete time, int counts and marks, flags for completion and
 * answer viewing, and the current question index and remaining time. Java keeps only mNativeObj.
 * The public constructor calls nativeConstructor and finalize calls nativeDestructor.
 */
package com.soldenor.mlplayer.business;

public class TExamListItem
{
	protected int mNativeObj = 0;	
	private native void nativeConstructor();	
	private native void nativeDestructor();
	public TExamListItem(){        
		nativeConstructor();
	}	
	/**
	 * Does no native setup and ignores i, so mNativeObj stays 0.
	 */
	protected TExamListItem(int i){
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
	
	public native String 	GetCompletetime();
	public native boolean   SetCompletetime(String strCompletetime);
	
 
	/**
	 * The question, required, uncompleted and user-completed counts are separate native values,
	 * and nothing in Java keeps them consistent with one another.
	 */
	public native int 		GetQuestioncount();
	public native boolean 	SetQuestioncount(int nCount);
	
	public native int 		GetRequirecount();
	public native boolean   SetRequirecount(int nCount);
	
	public native int 		GetUncompletecount();
	public native boolean 	SetUncompletecount(int nCount);
	
	public native int 		GetUsercompletecount();
	public native boolean	SetUsercompletecount(int nCount);
	

	public native int 		GetDuration();
	public native boolean 	SetDuration(int nDuration);
	
	public native int 		GetFullmark();
	public native boolean	SetFullmark(int nDuration);
	

	public native int 		GetPassmark();          
	public native boolean	SetPassmark(int nRank);
	
	
	public native int 		GetTestscores();
	public native boolean 	SetTestscores(int nScores);
	
	public native int 		GetRanking();
	public native boolean 	SetRanking(int nRanking);

	public native String 	GetRankurl();
	public native boolean 	SetRankurl(String strUrl);
	
	public native boolean 	GetIsComplete();
	public native boolean 	SetIsComplete(boolean bComplete);
	
	public native boolean 	GetViewAnswer();
	public native boolean 	SetViewAnswer(boolean bViewAnswer);
	
	public native int 		GetCurrIndex();
	public native boolean	SetCurrIndex(int nCurrIndex);
	
	public native int 		GetRemainTime();
	public native boolean	SetRemainTime(int nRemainTime);

}
