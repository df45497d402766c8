/*
 * Pressing the time-up dialog's button commits the quiz held in QuestionPagerFragment's static
 * field.
 */
package com.soldenor.mlplayer;

import android.content.DialogInterface;

class CommitConfirmListener implements DialogInterface.OnClickListener {
	final TimeUpListener listener;
	
	CommitConfirmListener(TimeUpListener l) {
		listener = l;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int id) {
		QuestionPagerFragment.quiz.Commit();
	}
}
