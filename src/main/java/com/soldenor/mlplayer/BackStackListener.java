/*
 * Notifies the video screen through onBackStackEmpty whenever a back-stack change leaves no
 * entries.
 */
package com.soldenor.mlplayer;

class BackStackListener implements android.support.v4.app.FragmentManager.OnBackStackChangedListener
{
	final CMVideoUI videoUI;
	BackStackListener(CMVideoUI ui)
	{
		videoUI = ui;
	}
	
	@Override
	public void onBackStackChanged()
	{
		// The check uses <= 0 rather than == 0, so any count that is not positive counts as empty.
		if(videoUI.getSupportFragmentManager().getBackStackEntryCount() <= 0){
			videoUI.onBackStackEmpty();
		}
	}
}
