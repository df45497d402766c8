/*
 * Dispatches CMExercise events on the Looper given to the constructor: codes 1 and 2 report data
 * updates to m_pListener1, and code 3 reports a finished request to m_pListener2, each with arg1.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class ExerciseHandler extends Handler
{
	final CMExercise exercise;
	
	ExerciseHandler(CMExercise parent, Looper looper) {
		super(looper);
		exercise = parent;
	}
	
	@Override
	public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 1:
        	if (exercise.m_pListener1 != null)
        		exercise.m_pListener1.OnUpdateDataProgress(message.arg1);
        	break;
        case 2:
        	if (exercise.m_pListener1 != null)
        		exercise.m_pListener1.OnUpdateDataFinish(message.arg1);
        	break;
        // The null check is made per code, so a null m_pListener2 silences only request results
        // while updates still reach m_pListener1.
        case 3:
        	if (exercise.m_pListener2 != null)
        		exercise.m_pListener2.OnRequestFinish(message.arg1);
        	break;
        default:
        	Log.e("CMExercise-Java", "[ CMExercise handleMessage ] Unknown type: " + message.what);
        	break;
        }
    }
}
