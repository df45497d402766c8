/*
 * Runs on the timer thread and sends message 1 to the fragment's handler, which redraws the list
 * on its own thread.
 */
package com.soldenor.mlplayer;

import android.os.Message;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask
{
	final CourseListFragment fragment;
	
	RefreshTimerTask(CourseListFragment f)
	{
		fragment = f;
	}
	
	@Override
	public void run()
	{
		Message msg = new Message();
		msg.what = 1;
		fragment.refreshHandler.sendMessage(msg);
	}
}
