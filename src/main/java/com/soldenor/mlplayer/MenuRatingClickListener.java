/*
 * Menu handler for rating. It closes the menu and marks the button selected. Then it shows the
 * duplicate toast when the fragment's rated flag is set, or asks the item to rate the course
 * otherwise.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

class MenuRatingClickListener implements View.OnClickListener
{
	final CourseDetailFragment fragment;
	final Button button;
	
	MenuRatingClickListener(CourseDetailFragment owner, Button button)
	{
		this.fragment = owner;
		this.button = button;
	}
	
	@Override
	public void onClick( View v )
	{

		fragment.menuPopup.dismiss();
		button.setSelected(true);
		// rated is not changed here, so it keeps the value read when the courseware loaded.
		if( fragment.rated )
		{
			Toast.makeText(fragment.getActivity(), fragment.getString(R.string.rating_duplicated),
					Toast.LENGTH_SHORT).show();
		}
		else
		{
			fragment.item.RatingCourseinfo();
		}
	}
}
