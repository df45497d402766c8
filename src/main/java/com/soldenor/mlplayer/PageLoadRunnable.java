/*
 * Runs SurveyPageFragment.loadItem later, posted from loadData onto the page's option list.
 */
package com.soldenor.mlplayer;

class PageLoadRunnable implements Runnable
{
	final SurveyPageFragment owner;
	
	PageLoadRunnable(SurveyPageFragment f)
	{
		owner = f;
	}

	@Override
	public void run()
	{
		owner.loadItem();
	}
	
}
