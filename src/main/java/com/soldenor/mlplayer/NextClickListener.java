/*
 * Handles the Next button. It hides the keyboard for type-4 questions, then either grades a
 * touched answer in place or moves the pager forward one page. In mode 1, grading saves the
 * answer, reveals it, locks input, hides the check button and flags a wrong answer. Mode 2 also
 * marks the question checked, sets the wrong flag both ways and relabels the now visible check
 * button from that flag. When no option was touched, the pager moves to currentIndex + 1 unless
 * the quiz is on its last question.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Toast;

class NextClickListener implements View.OnClickListener {
	final QuestionPagerFragment fragment;
	
	NextClickListener(QuestionPagerFragment f) {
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
		
		if (frag.optionTouched == true) {
			if (QuestionPagerFragment.mode == 1) {
				frag.saveAnswer();
				frag.showAnswer();
				frag.optionTouched = false;
				frag.optionList.setEnabled(false);
				frag.answerInput.setEnabled(false);
				QuestionPagerFragment.checkButton.setVisibility(View.INVISIBLE);
				if (!QuestionPagerFragment.quiz.isOptionAnswerRight()) {
					QuestionPagerFragment.quiz.SetWrong(true);
				}
			} else if (QuestionPagerFragment.mode == 2) {
				frag.saveAnswer();
				QuestionPagerFragment.quiz.SetIsChecked(true);
				frag.showAnswer();
				frag.optionTouched = false;
				frag.optionList.setEnabled(false);
				frag.answerInput.setEnabled(false);
				QuestionPagerFragment.checkButton.setVisibility(View.VISIBLE);
				if (!QuestionPagerFragment.quiz.isOptionAnswerRight()) {
					QuestionPagerFragment.quiz.SetWrong(true);
				} else {
					QuestionPagerFragment.quiz.SetWrong(false);
				}
				if (QuestionPagerFragment.quiz.isWrong()) {
					QuestionPagerFragment.checkButton
							.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.correct, 0, 0);
					QuestionPagerFragment.checkButton
							.setText(R.string.label_correct);
				} else {
					QuestionPagerFragment.checkButton
							.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.incorrect, 0, 0);
					QuestionPagerFragment.checkButton
							.setText(R.string.label_incorrect);
				}
			}
		} else {
			if (!QuestionPagerFragment.quiz.isLast()) {
				fragment.viewPager.setCurrentItem(fragment.currentIndex + 1);
			}
		}
		// This runs after either branch, so the last-question tip also shows when grading on the
		// final page or pressing Next there.
		if (QuestionPagerFragment.quiz.isLast()) {
			Toast.makeText(fragment.getActivity(), R.string.tip_at_last_question,
					Toast.LENGTH_SHORT).show();
		}
	}
}
