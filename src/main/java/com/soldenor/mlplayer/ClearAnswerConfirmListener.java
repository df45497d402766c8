/*
 * Confirm-button handler that clears the owner's wrong-question answers. Only when ClearAnswer
 * reports success does it set fragment result 3 on the activity and close the screen.
 */
package com.soldenor.mlplayer;

import android.content.DialogInterface;

class ClearAnswerConfirmListener implements DialogInterface.OnClickListener {
	final ConfirmDialogListener parent;
	
	ClearAnswerConfirmListener(ConfirmDialogListener c) {
		parent = c;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (parent.owner.wrongQuestion.ClearAnswer() == true) {
			BaseFragmentActivity activity = (BaseFragmentActivity) parent.owner.getActivity();
			activity.setFragmentResult(3);			
			parent.owner.closeScreen();
		}
	}
}
