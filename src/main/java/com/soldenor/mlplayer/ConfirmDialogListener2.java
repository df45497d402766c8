package com.soldenor.mlplayer;

import android.content.DialogInterface;

/**
 * Submits the answers once the user confirms.
 */
class ConfirmDialogListener2 implements DialogInterface.OnClickListener
{
	final SurveyFragment owner;
	
	ConfirmDialogListener2(SurveyFragment f)
	{
		owner = f;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		owner.showLoading();
		owner.survey.CommitAnswer();
	}
	
}
