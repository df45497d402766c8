/*
 * Posted by SurveyListFragment.onActivityCreated so the first survey list load runs later, from
 * the list view's queue.
 */
package com.soldenor.mlplayer;

class LoadListRunnable implements Runnable
{
	final SurveyListFragment owner;
	
	LoadListRunnable(SurveyListFragment f)
	{
		owner = f;
	}

	@Override
	public void run()
	{
		owner.loadSurveys();
	}
}
