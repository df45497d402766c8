/*
 * When clicked, pushes a new CourseListFragment into the details area of the profile fragment's
 * activity. Menu position 2 in MenuItemClickListener opens the same page.
 */
package com.soldenor.mlplayer;

import android.view.View;

class FavoritesClickListener implements View.OnClickListener
  {
	final ProfileFragment fragment; 	
  	
  	FavoritesClickListener(ProfileFragment pf)
  	{
  		fragment = pf;
  	}
  	
     @Override
     public void onClick(View view) 
     {
    	 CourseListFragment f = CourseListFragment.newInstance();
		 ((BaseFragmentActivity)fragment.getActivity()).PushFragmentToDetails(f);
     }
   }
