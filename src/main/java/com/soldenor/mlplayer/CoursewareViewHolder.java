/*
 * Holds the four row views that CoursewareAdapter stores in a row's tag, so getView need not look
 * them up again.
 */
package com.soldenor.mlplayer;

import android.widget.ImageView;
import android.widget.TextView;

class CoursewareViewHolder 
{
	final CoursewareAdapter adapter;
	ImageView iconView;
	ImageView badgeView;
	TextView titleView;
	TextView learnedView;
	
	CoursewareViewHolder(CoursewareAdapter adapter)
	{
		this.adapter = adapter;
	}
}
