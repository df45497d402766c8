/*
 * Native-backed quiz question holding id, question, answer, right answer, my answer, description
 * and category strings, an int type and value, and checked, right, wrong and original-wrong flags.
 * Besides the Get/Set pairs, it offers separate GetQuestionItem getters for most of the same
 * fields, all native, with no Java code linking the two sets. Java keeps only mNativeObj.
 * nativeConstructor runs from the public constructor and nativeDestructor from finalize.
 */
package com.soldenor.mlplayer.business;

public class TQuestionItem
{
	protected int mNativeObj = 0;	
	private native void nativeConstructor();	
	private native void nativeDestructor();
	public TQuestionItem(){        
		nativeConstructor();
	}	
	protected TQuestionItem(int i){
	}
	@Override
	protected void finalize(){        
		nativeDestructor();        
	}
	public native String    GetID();
	public native boolean	SetID(String strID);

	public native String 	GetQuestion();
	public native boolean 	SetQuestion(String strQuestion);

	public native String 	GetAnswer();
	public native boolean 	SetAnswer(String strAnswer);

	public native String 	GetRightAnswer();
	public native boolean   SetRightAnswer(String strRightAnswer);

	public native String 	GetMyAnswer();
	public native boolean 	SetMyAnswer(String strMyAnswer);

	public native String 	GetDescription();
	public native boolean 	SetDescription(String strDescription);

	public native String 	GetCategory();
	public native boolean 	SetCategory(String strCategory);

	public native int 		GetType();
	public native boolean 	SetType(int nValue);

	public native int 		GetValue();
	public native boolean 	SetValue(int nValue);
	
	
	public native boolean	GetsChecked();
	public native boolean	SetsChecked(boolean bChecked);
	
	public native boolean	GetsRight();
	public native boolean	SetsRight(boolean bRight);
	
	public native boolean	GetsWrong();
	public native boolean	SetsWrong(boolean bWrong);
	
	public native boolean	GetsWrongOrig();
	public native boolean	SetsWrongOrig(boolean bWrongOrig);

	
	/**
	 * The GetQuestionItem getters have no setters and include no wrong or original-wrong flag.
	 */
	public native String    GetQuestionItemID();
	public native String    GetQuestionItemQuestion();
	public native String    GetQuestionItemAnswer();
	public native String    GetQuestionItemRightAnswer();
	public native String    GetQuestionItemMyAnswer();
	public native String    GetQuestionItemDescription();
	public native String    GetQuestionItemCategory();

	public native boolean   GetQuestionItemRight();

	public native int   GetQuestionItemType();
	public native int   GetQuestionItemValue();
	public native boolean 	GetQuestionItemChecked();
}
