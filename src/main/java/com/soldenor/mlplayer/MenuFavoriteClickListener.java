/*
 * Menu handler that passes the loaded courseware item and the activity to CMGlobal.FavoriteItem,
 * then closes the overflow menu.
 */
package com.soldenor.mlplayer;

import android.view.View;

class MenuFavoriteClickListener implements View.OnClickListener
{
	final CourseDetailFragment fragment;
		
	MenuFavoriteClickListener(CourseDetailFragment owner)
	{
		this.fragment = owner;
	}
	
	@Override
	public void onClick( View view )
	{
		CMGlobal cmGlobal = CMGlobal.getInstance();
		cmGlobal.FavoriteItem(
				fragment.getActivity(), fragment.item);
		fragment.menuPopup.dismiss();
	}
}
