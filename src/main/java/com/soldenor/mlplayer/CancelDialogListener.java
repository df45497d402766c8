/*
 * Negative-button handler for SurveyFragment's submit confirmation; it does nothing, so the dialog
 * only closes.
 */
package com.soldenor.mlplayer;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener
{
	final SurveyFragment owner;
	
	CancelDialogListener(SurveyFragment f)
	{
		owner = f;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
	}
}
