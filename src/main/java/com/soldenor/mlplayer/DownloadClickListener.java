/*
 * Click handler that queues a whole course for download. It sets every courseware's flag to 1 and
 * appends the course info to the CMCourseDownload singleton. An Append result of -1 shows the exit
 * toast, and any other value shows the success toast. Nothing happens without course info or
 * courseware.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMCourseDownload;

class DownloadClickListener implements View.OnClickListener
{
	final CourseInfoPage page;

	DownloadClickListener(CourseInfoPage parent)
	{
		page = parent;
	}

	public void onClick(View v)
	{
		if (page.courseInfo == null)
			return;
		int count = page.courseInfo.CoursewareCount();
		if (count <= 0)
			return;
		CMCourseDownload courseDown = CMCourseDownload.GetInstance();
		for (int i = 0; i < count; i++)
			page.courseInfo.SetCoursewareFlag(i, 1);
		if (-1 == courseDown.Append(page.courseInfo))
		{    			
			Toast.makeText(page.getActivity(),
					   page.getText(R.string.fun_download_exit).toString(),
					   Toast.LENGTH_SHORT)
					   .show();
		}
		else
		{				
			Toast.makeText(page.getActivity(),
					   page.getText(R.string.fun_download_success).toString(),
					   Toast.LENGTH_SHORT)
					   .show();
		}
	}
}
