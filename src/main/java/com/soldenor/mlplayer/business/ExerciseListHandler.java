/*
 * Carries CMExerciseList progress and completion notifications onto the supplied Looper's thread
 * and passes arg1 to the parent's m_pListener1.
 */
package com.soldenor.mlplayer.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

class ExerciseListHandler extends Handler
{
	final CMExerciseList exerciseList;
	
	ExerciseListHandler(CMExerciseList parent, Looper looper) {
		super(looper);
		exerciseList = parent;
	}
	
	@Override
	public void handleMessage(Message message)
    {
        switch(message.what)
        {
        // The Looper handles messages one at a time in queue order, so progress calls sent before
        // a finish are delivered before it.
        case 1:
        	if (exerciseList.m_pListener1 != null)
        		exerciseList.m_pListener1.OnUpdateDataProgress(message.arg1);
        	break;
        case 2:
        	if (exerciseList.m_pListener1 != null)
        		exerciseList.m_pListener1.OnUpdateDataFinish(message.arg1);
        	break;
        default:
        	Log.e("CMExerciseList-Java", "[ CMExerciseList handleMessage ] Unknown type: " + message.what);
        	break;
        }
    }
}
