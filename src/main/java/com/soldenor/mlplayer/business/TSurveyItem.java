/*
 * Native-backed survey question with id, question, answer and category strings and an int type,
 * each reached through a native getter and a boolean-returning setter. Construction calls
 * nativeConstructor and finalize calls nativeDestructor, while the int constructor makes no native
 * call.
 */
package com.soldenor.mlplayer.business;

public class TSurveyItem
{
	protected int mNativeObj = 0;	
	private native void nativeConstructor();	
	private native void nativeDestructor();
	public TSurveyItem(){        
		nativeConstructor();
	}	
	protected TSurveyItem(int i){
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

	public native int 		GetType();
	public native boolean 	SetType(int nValue);
	
	public native String 	GetCategory();
	public native boolean 	SetCategory(String strCategory);


}
