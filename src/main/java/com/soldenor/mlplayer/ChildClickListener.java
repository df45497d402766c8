/*
 * Handles a tap on a downloaded courseware row. It reads the group and child indexes stored in the
 * view's tag and asks the list fragment to open that courseware.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.view.View.OnClickListener;

class ChildClickListener implements OnClickListener
{
	final CourseListAdapter adapter;
	
	ChildClickListener(CourseListAdapter pCourseListAdapter)
	{
		adapter = pCourseListAdapter;
	}

	@Override
	public void onClick(View v)
	{
		int[] pos = (int[])v.getTag();
		int groupPosition = pos[0];
		int childPosition = pos[1];
		
		CourseGroup group = (CourseGroup)adapter.getGroup(groupPosition);
		adapter.fragment.openCourseware(group.courseInfo, childPosition);
	}
}
