/*
 * Declares native calls for questions answered wrongly: load one by id, set and save a wrong flag,
 * read and update a wrong count, check answers, clear them, save exercise status and commit. The
 * public constructor creates the native peer with no arguments, and finalize releases it.
 */
package com.soldenor.mlplayer.business;

public class CMWrongQuestion extends CMQuestionhandler
{	
	public CMWrongQuestion()
	{
		// Uses the parent's int constructor, then creates this class's own native peer.
		super(0);
		nativeConstructor();
	}
	
	/**
	 * Skips nativeConstructor; the int argument is ignored.
	 */
	protected CMWrongQuestion( int i )
	{
		super(0);
	}
	
	public native void GetWrongQuestion( String questionId );
	public native void SetWrong( boolean iswrong );
	public native void SaveWrongStatus();
	public native boolean isWrong();
	public native int GetWrongCount( String questionId );
	public native boolean UpdateWrongTime( int wrongCount );
	public native boolean isOptionAnswerRight();
	/**
	 * isOptionAnswerRight has two overloads: one takes no argument and the other takes an option
	 * index.
	 */
	public native boolean isOptionAnswerRight( int optionIndex );
	public native boolean isMyAnswerRight();
	public native String GetRightAnswer();
	public native boolean ClearAnswer();
	public native void SaveExerciseStatus();
	public native void Commit();
	
	private native void nativeConstructor();
    private native void nativeDestructor();
    
    @Override
    protected void finalize()
    {
    	nativeDestructor();
    }
}
