/*
 * Closes the player popup and opens a comment dialog for the item now playing, which it reads from
 * CMGlobal's play data.
 */
package com.soldenor.mlplayer;

import android.view.View;

import com.soldenor.mlplayer.business.TCoursewareItem;

class CoursewareClickListener2 implements View.OnClickListener
{
	final CMVideoUI videoUI;
	CoursewareClickListener2(CMVideoUI ui)
	{
		videoUI = ui;
	}
	
	@Override
	public void onClick(View v)
	{
		videoUI.popupWindow.dismiss();

		String ids = "";
		String setid = "";
		String flag = "";
		String title = "";
		CMGlobal gb = CMGlobal.getInstance();
		
		CommentDialogFragment cdf;
		
		// A courseware item is commented on under its set id with its own id. Any other item uses
		// its own id as the set id and passes an empty item id.
		if(gb.mPlayUIData.item instanceof TCoursewareItem)
		{
			TCoursewareItem play_cwitem = (TCoursewareItem)gb.mPlayUIData.item;
			title = play_cwitem.GetTitle();
			setid = play_cwitem.GetSetID();
			flag = play_cwitem.GetFlag();
			ids = play_cwitem.GetID();
			
			cdf = CommentDialogFragment.newInstance(title, setid, flag, ids);
		}
		else
		{
			setid = gb.mPlayUIData.item.GetID();
			flag = gb.mPlayUIData.item.GetFlag();
			title = gb.mPlayUIData.item.GetTitle();
			
			cdf = CommentDialogFragment.newInstance(title, setid, flag, "");
		}
         
		videoUI.PushFragmentTo(cdf, null, 0);
	}
}
