/*
 * When clicked, pushes the study history list, titled from the studyhistory string, into the
 * details area. Menu position 1 opens the same page.
 */
package com.soldenor.mlplayer;

import android.view.View;

class StudyRecordClickListener implements View.OnClickListener
{
	  final ProfileFragment fragment;
	  	
	  StudyRecordClickListener(ProfileFragment pf)
	  {
		  fragment = pf;
	  }
	  	
	 public void onClick(View v)
	 {
		 BrowserListFragment f = BrowserListFragment.newInstance(fragment.getString(R.string.studyhistory));
		 ((BaseFragmentActivity)fragment.getActivity()).PushFragmentToDetails(f);
	 }

}
