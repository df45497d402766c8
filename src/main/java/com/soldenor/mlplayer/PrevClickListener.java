/*
 * Handles the Previous button. It hides the soft keyboard for type-4 questions, then moves the
 * pager back one page, or shows a first-question tip when the quiz reports its first question; the
 * page change then reaches QuestionPagerFragment.onPageSelected.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Toast;

class PrevClickListener implements View.OnClickListener {
	final QuestionPagerFragment fragment;
	
	PrevClickListener(QuestionPagerFragment f) {
		fragment = f;
	}
	
	@Override
	public void onClick(View view) {
		QuestionFragment frag = (QuestionFragment) fragment.pagerAdapter
				.getItem(fragment.currentIndex);
		
		// Remove soft keyboard if in use.
		if(frag.questionItem != null && frag.questionItem.GetType() == 4 && frag.answerInput != null) {
			CMGlobal.HideIME(fragment.getActivity(), frag.answerInput);
		}
		
		if (QuestionPagerFragment.quiz.isFirst()) {
			Toast.makeText(fragment.getActivity(), R.string.tip_first_question,
					Toast.LENGTH_SHORT).show();
		} else {
			fragment.viewPager.setCurrentItem(fragment.currentIndex - 1);
		}
	}
}
