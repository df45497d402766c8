/*
 * Sends a click on the player's back control to the video screen's back handling.
 */
package com.soldenor.mlplayer;

import android.view.View;

class BackClickListener4 implements View.OnClickListener
{
	final CMVideoUI videoUI;
	BackClickListener4(CMVideoUI ui)
	{
		videoUI =ui;
	}
	
	@Override
	public void onClick(View arg0)
	{
		videoUI.onBackPressed();
	}
}
