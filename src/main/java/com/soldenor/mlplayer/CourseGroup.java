/*
 * Holds one downloaded course shown as a group in the download list, with its courseware items as
 * children.
 */
package com.soldenor.mlplayer;

import com.soldenor.mlplayer.business.CMCourseInfo;
import com.soldenor.mlplayer.business.TClassItem;

import java.util.ArrayList;

class CourseGroup
{
	final CourseListFragment fragment;
	
	CourseGroup(CourseListFragment f)
	{
		fragment = f;
	}
	
	TClassItem classItem;
	ArrayList children;
	CMCourseInfo courseInfo;
	int position;
}
