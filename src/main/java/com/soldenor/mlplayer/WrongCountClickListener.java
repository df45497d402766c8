/*
 * While the wrong-count badge is on screen, opens the wrong-question pager in mode 2 with request
 * 3; onActivityResult handles that result by reading the wrong count again. When the badge is not
 * shown, it displays a toast instead.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Toast;

class WrongCountClickListener implements View.OnClickListener{

	final ExerciseDetailFragment fragment;
	
	WrongCountClickListener (ExerciseDetailFragment host) {
		fragment = host;
	}	

	@Override
	public void onClick(View v) {
		if(fragment.wrongCountView.isShown() == true)
		{
			//直接刷新作用
			fragment.needRefresh = true;
			
			QuestionPagerFragment pageFrag = QuestionPagerFragment.newInstance
				(2, fragment.exerciseId, fragment.exerciseTitle, fragment.index, 0);
	   		
			((BaseFragmentActivity)fragment.getActivity()).startDialogFragmentForResult(pageFrag, 3, fragment);
		}
		else
		{
			Toast.makeText(fragment.getActivity(), fragment.getString(R.string.no_wrong_title), Toast.LENGTH_SHORT).show();
		}
	}
}
