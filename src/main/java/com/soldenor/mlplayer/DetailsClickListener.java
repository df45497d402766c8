/*
 * Click handler that pushes a CommentDialogFragment for the page's class item into the activity's
 * details area. It passes the item's title, ID and flag and an empty item ID, and does nothing
 * until the page has course info.
 */
package com.soldenor.mlplayer;

import android.view.View;

class DetailsClickListener implements View.OnClickListener
{
	final CourseInfoPage page;
	
	DetailsClickListener(CourseInfoPage parent)
	{
		page = parent;
	}

	@Override
	public void onClick(View v) {
		
		if (page.courseInfo == null)
			return;		
		
		CommentDialogFragment newFragment = CommentDialogFragment.newInstance(
				page.classItem.GetTitle(), page.classItem.GetID(),
				page.classItem.GetFlag(), "");
		((BaseFragmentActivity) page.getActivity()).PushFragmentToDetails(newFragment);
	}
}
