/*
 * Posted by SurveyListFragment.onResume to reload the list after a survey was submitted.
 */
package com.soldenor.mlplayer;

class ReloadListRunnable implements Runnable
{
	final SurveyListFragment owner;
	
	ReloadListRunnable(SurveyListFragment f)
	{
		owner = f;
	}

	@Override
	public void run()
	{
		owner.loadSurveys();
	}
}
