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
		// The last page is left by no page change, so its answer is saved here.
		((SurveyPageFragment) owner.pagerAdapter.getItem(owner.currentIndex)).saveAnswer();
		owner.survey.CommitAnswer();
	}
	
}
