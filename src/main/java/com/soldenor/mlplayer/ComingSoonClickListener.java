/*
 * Click handler that only shows a short toast with the navigation tip string, using the detail
 * fragment's activity and resources.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Toast;

class ComingSoonClickListener implements View.OnClickListener
{
	final CourseDetailFragment fragment;
	
	ComingSoonClickListener(CourseDetailFragment owner)
	{
		this.fragment = owner;
	}
	
	@Override
	public void onClick( View v )
	{
		Toast.makeText(fragment.getActivity(), fragment.getString(R.string.naviagtion_tip),
				Toast.LENGTH_SHORT).show();
	}
}
