/*
 * Handles taps on a download group's icon, using the list index from the tag to find the group's
 * store index. Status 1 stops downloading and shows play. Status 2 or 4 starts downloading and
 * shows pause only if Start succeeds. Status 3 opens the first courseware.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.soldenor.mlplayer.ui.ImageCache;

class GroupClickListener implements OnClickListener
{
	final CourseListAdapter adapter;
	
	GroupClickListener(CourseListAdapter adapter)
	{
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v)
	{
		int pos = (Integer)v.getTag();
		CourseGroup g = (CourseGroup)adapter.getGroup(pos);
		switch (adapter.courseDownload.Status(g.position))
		{
		case 1:
		{
			adapter.courseDownload.Stop();
			ImageCache.getInstance().displayImage((ImageView) v, null, R.drawable.ic_btn_play);
			break;
		}
		case 2:
		case 4:
		{
			if (adapter.courseDownload.Start(g.position))
			{
				ImageCache.getInstance().displayImage((ImageView) v, null, R.drawable.ic_btn_pause);
			}
			break;
		}
		case 3:
		{
			adapter.fragment.openCourseware(g.courseInfo, 0);
			break;
		}
		default:
			break;
		}
	}
}
