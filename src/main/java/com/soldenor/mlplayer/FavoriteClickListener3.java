/*
 * Closes the player popup if it is showing, then asks CMGlobal to favorite the item now playing.
 */
package com.soldenor.mlplayer;

import android.view.View;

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
		// The popup may be null here, unlike in the other popup listeners, so both the null check
		// and the showing check guard the dismiss.
		if (videoUI.popupWindow != null)
		{
			if (videoUI.popupWindow.isShowing())
			{
				videoUI.popupWindow.dismiss();
			}
		}

		CMGlobal gb = CMGlobal.getInstance();
		gb.FavoriteItem(videoUI, gb.mPlayUIData.item);
	}
}
