/*
 * Handles the detail screen's action button, choosing what to open from the host fragment's type,
 * id, title, index and remaining time. Type 1 opens a SurveyFragment, and type 3 an unfinished
 * exam, as dialogs whose results return to the host's onActivityResult with request 1. Type 2 and
 * a finished type 3 push a question pager instead, so their update relies on needRefresh being
 * handled in onResume.
 */
package com.soldenor.mlplayer;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
	
	final ExerciseDetailFragment fragment;
	
	ActionClickListener (ExerciseDetailFragment host) {
		fragment = host;
	}

	@Override
	public void onClick(View v) {
		if(fragment.type == 1)
		{
			SurveyFragment surFrag = SurveyFragment.newInstance(fragment.exerciseId, fragment.exerciseTitle);
			
			((BaseFragmentActivity)fragment.getActivity()).startDialogFragmentForResult(surFrag, 1, fragment);
		}
		else if(fragment.type == 2)
		{
			// Exercises are pushed rather than started for a result, so their refresh happens only
			// through needRefresh in onResume.
			fragment.needRefresh = true;
			QuestionPagerFragment pageFrag = QuestionPagerFragment.newInstance
				(1, fragment.exerciseId, fragment.exerciseTitle, fragment.index, 0);
      	
			((BaseFragmentActivity)fragment.getActivity()).PushFragmentToDetails(pageFrag);
		}
		else if(fragment.type == 3)
		{	
			if(fragment.isComplete == true)
			{
				fragment.needRefresh = true;
				QuestionPagerFragment pageFrag = QuestionPagerFragment.newInstance
						(5, fragment.exerciseId, fragment.exerciseTitle, fragment.index, 0);
				//回根栈
				((BaseFragmentActivity)fragment.getActivity()).PushFragmentToDetailsWithPopAll(pageFrag);
			}
			else 
			{
				/*
				 * 作用
				 * 1.检测完成状态并刷新用户数目
				 * 2.回传index
				 */
				fragment.needRefresh = true;
				// Mode 4 receives remainTime, which onActivityCreated or onResume has set, so an
				// exam that is continued keeps its stored time instead of the full allowance.
				QuestionPagerFragment pageFrag = QuestionPagerFragment.newInstance
						(4, fragment.exerciseId, fragment.exerciseTitle, fragment.index, fragment.remainTime);
	    		((BaseFragmentActivity)fragment.getActivity()).startDialogFragmentForResult(pageFrag, 1, fragment);
			}

		}
		
	}
}
