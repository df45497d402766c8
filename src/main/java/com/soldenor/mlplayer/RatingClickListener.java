/*
 * Click handler on the course page's action button. It shows a toast when offline and disables the
 * button. It displays the page view count plus one and, once course info is loaded, asks the
 * content handler to rate the class item.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMGeneral;

class	RatingClickListener implements View.OnClickListener
{
	final	CourseInfoPage	page;
	
	RatingClickListener(CourseInfoPage parent)
	{
		page=parent;
	}

	public void onClick(View v)
	{
        CMGeneral cmGeneral = new CMGeneral();
        if (cmGeneral.IsOffline())
        {
        	// The offline message is a format string filled with the rating label.
        	String strInfo = String.format(page.getString(R.string.fun_disable_online)
        			, page.getString(R.string.rating));
			Toast.makeText(page.getActivity()
					, strInfo
					, Toast.LENGTH_SHORT)
					.show();			
        }
		page.actionButton.setEnabled(false);
		int pv = page.classItem.GetPV();
		// Only the label changes, not the item; e.g. a PV of 41 displays 42.
		page.pvView.setText(String.valueOf(pv + 1));
		if (page.courseInfo == null)
			return;
		page.contentHandler.Rating(page.classItem.GetID());
	}
}
