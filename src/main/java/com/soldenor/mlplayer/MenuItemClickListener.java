/*
 * Turns a tap on a profile menu row into the page it opens and pushes that page into the details
 * area of the fragment's activity. Positions 0 to 4 open my courses, study history, the course
 * list, favorites and course categories, in that order. Any other position does nothing. Positions
 * 0 to 3 line up with the rows that MenuAdapter badges with the course, study record, download and
 * favorites counts.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener
  {
	final ProfileFragment fragment;
  	
  	MenuItemClickListener(ProfileFragment pf)
  	{
  		fragment = pf;
  	}
  	
     @Override
     public void onItemClick(AdapterView parent, View view, int position, long id) 
     {
    	 if (position == 0)
    	 {
    		 ContentFragmentFactory f = ContentFragmentFactory.newInstance(-2, fragment.getString(R.string.mycourse)); 
    		 ((BaseFragmentActivity)fragment.getActivity()).PushFragmentToDetails(f);
    	 }
    	 else if (position == 1)
    	 {
    		 BrowserListFragment f = BrowserListFragment.newInstance(fragment.getString(R.string.studyhistory));
    		 ((BaseFragmentActivity)fragment.getActivity()).PushFragmentToDetails(f);
    	 }
    	 else if (position == 2)
    	 {
    		 CourseListFragment f = CourseListFragment.newInstance();
    		 ((BaseFragmentActivity)fragment.getActivity()).PushFragmentToDetails(f);
    	 }
    	 else if (position == 3)
    	 {
    		 FavoritesFragment f = FavoritesFragment.newInstance(fragment.getString(R.string.favorites));
    		 ((BaseFragmentActivity)fragment.getActivity()).PushFragmentToDetails(f);
    	 }
    	 else if (position == 4)
    	 {
    		 CourseCategoryFragment f = CourseCategoryFragment.newInstance(1, null); 
    		 ((BaseFragmentActivity)fragment.getActivity()).PushFragmentToDetails(f);
    	 }
     }
   }
