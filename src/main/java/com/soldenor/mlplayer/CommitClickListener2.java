/*
 * Click handler that shows the owning result screen's loading indicator, then starts committing
 * its wrongQuestion.
 */
package com.soldenor.mlplayer;

import android.view.View;

class CommitClickListener2 implements View.OnClickListener
{
	final ExerciseResultFragment owner;
	
	CommitClickListener2(ExerciseResultFragment f)
	{
		owner = f;
	}

	@Override
	public void onClick(View v)
	{
		owner.showLoading();
		owner.wrongQuestion.Commit();
	}
}
