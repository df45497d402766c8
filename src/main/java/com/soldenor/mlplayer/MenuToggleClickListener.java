/*
 * Toggles the overflow menu: a showing menu is dismissed; otherwise it drops down below the
 * clicked view, shifted 15 pixels down.
 */
package com.soldenor.mlplayer;

import android.view.View;

class MenuToggleClickListener implements View.OnClickListener
{
	final CourseDetailFragment fragment;
	
	MenuToggleClickListener(CourseDetailFragment owner)
	{
		this.fragment = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		if (fragment.menuPopup.isShowing())
			fragment.menuPopup.dismiss();
		else
		{
			fragment.menuPopup.showAsDropDown(v, 0, 15);
			fragment.menuPopup.update();
		}		
	}
}
