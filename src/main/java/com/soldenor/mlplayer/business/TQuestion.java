/*
 * Native-backed question whose only Java-visible operation is CopyFromTQuestion, which takes
 * another TQuestion and returns a TQuestion.
 */
package com.soldenor.mlplayer.business;

public class TQuestion
{
	protected int mNativeObj = 0;	
	private native void nativeConstructor();	
	private native void nativeDestructor();
	public TQuestion(){        
		nativeConstructor();
	}	
	protected TQuestion(int i){
	}
	@Override
	protected void finalize(){        
		nativeDestructor();        
	}
	
	public native TQuestion CopyFromTQuestion(TQuestion question);
}
