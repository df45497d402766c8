/*
 * Posted by SurveyListFragment.onActivityResult to reload the survey list after result code 1.
 */
package com.soldenor.mlplayer;

class RefreshListRunnable2 implements Runnable
{
	final SurveyListFragment owner;
	
	RefreshListRunnable2(SurveyListFragment f)
	{
		owner = f;
	}

	@Override
	public void run()
	{
		owner.loadSurveys();
	}
}
