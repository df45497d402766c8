/*
 * Starts the activity for the detail page's action button, choosing a question screen by the
 * detail's type and state. Type 1 opens a survey dialog for a result. Type 2 pushes the exercise
 * pager. Type 3 either pushes a mode-5 pager for a completed exam or opens a timed mode-4 dialog.
 */
package com.soldenor.mlplayer;

import android.view.View;

class ActionClickListener2 implements View.OnClickListener {
	final ItemDetailFragment detail;
	ActionClickListener2(ItemDetailFragment detail)
	{
		this.detail = detail;
	}
	
	@Override
	public void onClick(View v)
	{
		// Any type other than 1, 2 or 3 makes the click do nothing.
		if(this.detail.type == 1)
		{
			SurveyFragment sf = SurveyFragment.newInstance(this.detail.id, this.detail.title);
			(( BaseFragmentActivity )this.detail.getActivity()).startDialogFragmentForResult(sf, 1, this.detail);
		}
		else if(this.detail.type == 2)
		{
			// pendingResult tells ItemDetailFragment.onResume to refresh progress when this screen
			// returns.
			this.detail.pendingResult = true;
			QuestionPagerFragment qf = QuestionPagerFragment.newInstance(1, this.detail.id, this.detail.title, this.detail.curIndex, 0);
			(( BaseFragmentActivity )this.detail.getActivity()).PushFragmentToDetails(qf);
		}
		else if(this.detail.type == 3)
		{
			// completed is set from the loaded exam, or by onActivityResult after a submit.
			if(this.detail.completed)
			{
				this.detail.pendingResult = true;
				QuestionPagerFragment qf = QuestionPagerFragment.newInstance(5, this.detail.id, this.detail.title, this.detail.curIndex, 0);
				(( BaseFragmentActivity )this.detail.getActivity()).PushFragmentToDetailsWithPopAll(qf);
			}
			else
			{
				this.detail.pendingResult = true;
				// remainTime is passed only here, so the exam pager resumes with the time left
				// that the detail page last recorded.
				QuestionPagerFragment qf = QuestionPagerFragment.newInstance(4, this.detail.id, this.detail.title, this.detail.curIndex, this.detail.remainTime);
				(( BaseFragmentActivity )this.detail.getActivity()).startDialogFragmentForResult(qf, 1, this.detail);
			}
		}
	}
}
