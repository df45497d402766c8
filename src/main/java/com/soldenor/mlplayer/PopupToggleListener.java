/*
 * Toggles the player's popup menu from the clicked view. Opening the popup also keeps the player
 * controller visible for a long timeout so it does not hide underneath the menu.
 */
package com.soldenor.mlplayer;

import android.view.View;

class PopupToggleListener implements View.OnClickListener
{
	final CMVideoUI videoUI;
	PopupToggleListener(CMVideoUI videoUI)
	{
		this.videoUI = videoUI;
	}
	
	public void onClick(View v)
	{
		if( videoUI.popupWindow.isShowing() )
		{
			videoUI.popupWindow.dismiss();
		}
		else
		{
			// The popup drops down 15 pixels below the clicked view, and update applies the new
			// position.
			videoUI.popupWindow.showAsDropDown(v, 0, 15);
			videoUI.popupWindow.update();
			
			videoUI.controller.show(20000);
		}
	}
}
