/*
 * When clicked, pushes a ContentFragmentFactory page built from -2 and the mycourse string into
 * the details area. MenuItemClickListener opens the same page for menu position 0.
 */
package com.soldenor.mlplayer;

import android.view.View;

class CourseListClickListener implements View.OnClickListener
  {
	  final ProfileFragment fragment;
  	
  	CourseListClickListener(ProfileFragment pf)
  	{
  		fragment = pf;
  	}
  	
     public void onClick(View v)
     {
    	 ContentFragmentFactory f = ContentFragmentFactory.newInstance(-2, fragment.getString(R.string.mycourse)); 
		 ((BaseFragmentActivity)fragment.getActivity()).PushFragmentToDetails(f);
     }

  }
