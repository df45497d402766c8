/*
 * Holds the title view of one CourseKeyAdapter grid cell.
 */
package com.soldenor.mlplayer;

import android.widget.TextView;

class CourseKeyViewHolder 
{
	final CourseKeyAdapter owner;
	
	TextView title;
	
	CourseKeyViewHolder( CourseKeyAdapter owner )
	{
		this.owner=owner;
	}
}
