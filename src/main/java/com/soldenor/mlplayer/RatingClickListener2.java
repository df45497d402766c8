/*
 * Closes the player popup and either rates the item now playing or shows a duplicate-rating toast,
 * depending on the flag given at construction.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Toast;

import com.soldenor.mlplayer.business.TBrowserItem;

class RatingClickListener2 implements View.OnClickListener {
	final CMVideoUI videoUI;
	/**
	 * When true, a click only shows the duplicate-rating toast and sends no rating.
	 */
	final boolean failed;
	RatingClickListener2(CMVideoUI videoUI, boolean tf)
	{
		this.videoUI = videoUI;
		failed = tf;
	}
	
	public void onClick(View v)
	{
		videoUI.popupWindow.dismiss();
		
		if (failed)
		{
			Toast.makeText(videoUI, videoUI.getString(R.string.duplicaterating), Toast.LENGTH_SHORT).show();
		}
		else
		{
			TBrowserItem browserItem = CMGlobal.getInstance().mPlayUIData.item;
			
			// The video screen is set as the item's listener so that it hears how the rating turns
			// out.
			browserItem.SetListener(null, videoUI);
			browserItem.RatingCourseinfo();
		}
	}
}
