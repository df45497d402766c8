/*
 * Receives refresh messages on the thread that created it. Message 1 redraws the download list so
 * statuses update; other codes are ignored.
 */
package com.soldenor.mlplayer;

import android.os.Handler;
import android.os.Message;

class CourseListHandler extends Handler
{
	final CourseListFragment fragment;
	
	CourseListHandler(CourseListFragment f)
	{
		fragment = f;
	}
	
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
			{
				fragment.adapter.notifyDataSetChanged();
				break;
			}
			default:
				break;
		}
	}
}
