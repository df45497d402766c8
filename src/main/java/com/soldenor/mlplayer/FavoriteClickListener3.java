package com.soldenor.mlplayer;

import android.view.View;

/**
 * Adds the item now playing to favorites; unlike its siblings it checks the popup for null before
 * dismissing.
 */
class FavoriteClickListener3 implements View.OnClickListener
{
	final CMVideoUI videoUI;
	FavoriteClickListener3(CMVideoUI ui)
	{
		videoUI = ui;
	}
	
	@Override
	public void onClick(View v)
	{
		if (videoUI.menuPopup != null)
		{
			if (videoUI.menuPopup.isShowing())
			{
				videoUI.menuPopup.dismiss();
			}
		}

		CMGlobal gb = CMGlobal.getInstance();
		gb.FavoriteItem(videoUI, gb.mPlayUIData.playItem);
	}
}
