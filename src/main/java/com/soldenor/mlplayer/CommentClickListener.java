/*
 * Click handler that opens the comment dialog for the detail fragment's courseware with its title,
 * set ID, flag and ID, using request code 1, which the fragment's onActivityResult checks.
 */
package com.soldenor.mlplayer;

import android.view.View;

class CommentClickListener implements View.OnClickListener
{
	final CourseDetailFragment fragment;
	
	CommentClickListener(CourseDetailFragment owner)
	{
		this.fragment = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		// Both IDs start empty and are filled only after the courseware loads.
		if( fragment.setId.equals("") || fragment.id.equals("") )
		{
			return ;
		}
		
		CommentDialogFragment commentFragment = CommentDialogFragment.newInstance(fragment.title, fragment.setId, fragment.flag, 
				fragment.id);
		((BaseFragmentActivity)fragment.getActivity()).startDialogFragmentForResult(commentFragment, 1, fragment);
	}
}
