/*
 * Click handler that opens the course's current courseware. It scans all courseware for an ID
 * matching the current item, ignoring case, and navigates with that index. It does nothing without
 * course info or courseware, or when no ID matches.
 */
package com.soldenor.mlplayer;

import android.view.View;

import com.soldenor.mlplayer.business.TCoursewareItem;

class CoursewareNavClickListener implements View.OnClickListener
{
	final CourseInfoPage page;

	CoursewareNavClickListener(CourseInfoPage parent)
	{
		page = parent;
	}

	@Override
	public void onClick(View v)
	{
		if (page.courseInfo == null)
			return;
		int count = page.courseInfo.CoursewareCount();
		if (count <= 0)
			return;
		TCoursewareItem curItem = new TCoursewareItem();
		if (!page.courseInfo.GetCurrentCourseware(curItem))
			return;
		TCoursewareItem item = new TCoursewareItem();
		int pos = 0;
		for (; pos < count; pos++)
		{
			// A failed read at any position ends the search without navigating.
			if (!page.courseInfo.GetCourseware(pos, item))
				return;
			if (item.GetID().equalsIgnoreCase(curItem.GetID()))
				break;
		}
		if (pos != count)
		{
			CMGlobal.getInstance().NavgateItem(
					page.getActivity(), curItem, pos);				
		}
	}
}
