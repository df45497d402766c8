/*
 * Menu handler that hides the keyboard, closes the overflow menu and toggles the comment popup,
 * showing it at the bottom center of the window anchored on the web view.
 */
package com.soldenor.mlplayer;

import android.view.Gravity;
import android.view.View;

class MenuCommentClickListener implements View.OnClickListener
{
	final CourseDetailFragment fragment;
	
	MenuCommentClickListener(CourseDetailFragment owner)
	{
		this.fragment = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		CMGlobal.HideIME(fragment.getActivity(), fragment.commentInput);
		fragment.menuPopup.dismiss();
		if (fragment.commentPopup.isShowing())
			fragment.commentPopup.dismiss();
		else
		{
			fragment.commentPopup.showAtLocation(fragment.webView,
					Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			// update applies the popup's current settings once it is on screen.
			fragment.commentPopup.update();
		}
	}
}
