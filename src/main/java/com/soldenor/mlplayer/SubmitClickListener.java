/*
 * Handles the check button. It hides the keyboard for type-4 questions, saves the current answer,
 * grades it by mode, and finally marks the question checked and reveals the answer. In mode 1 the
 * button hides and input locks after one press. Mode 2 uses the button's tag as a two-step state:
 * a tag of 4 means the answer is already graded, so the press relabels the button and flips the
 * wrong flag; otherwise the press grades, locks input and sets the tag to 4.
 */
package com.soldenor.mlplayer;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	final QuestionPagerFragment fragment;
	
	SubmitClickListener(QuestionPagerFragment f) {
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
		
		// Waiting for user to check correct answer
		if (QuestionPagerFragment.mode == 1) {
			view.setTag(3);
			QuestionPagerFragment.checkButton.setVisibility(View.INVISIBLE);
		}

		// Save user input and check answer
		frag.saveAnswer();
		if (QuestionPagerFragment.mode == 1) {
			frag.optionList.setEnabled(false);
			frag.answerInput.setEnabled(false);
			// Only a wrong answer changes the flag here; a right answer leaves any earlier wrong
			// mark in place.
			if (!QuestionPagerFragment.quiz.isOptionAnswerRight()) {
				QuestionPagerFragment.quiz.SetWrong(true);
			}
		} else if (QuestionPagerFragment.mode == 2) {
			// Tag 4 is written by the else branch below on the previous press, so the second press
			// on a page lands here.
			if ((Integer)QuestionPagerFragment.checkButton.getTag() == 4) {
				// Waiting for user to see right answer, here change to
				// correct or wrong and wait for next question
				frag.optionList.setEnabled(false);
				frag.answerInput.setEnabled(false);
				if (QuestionPagerFragment.quiz.isWrong()) {
					QuestionPagerFragment.checkButton
							.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.incorrect, 0, 0);
					QuestionPagerFragment.checkButton
							.setText(R.string.label_incorrect);
					QuestionPagerFragment.quiz.SetWrong(false);
				} else {
					QuestionPagerFragment.checkButton
							.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.correct, 0, 0);
					QuestionPagerFragment.checkButton
							.setText(R.string.label_correct);
					QuestionPagerFragment.quiz.SetWrong(true);
				}
			} else {
				// Waiting for user to select an answer, here give the correct
				// answer
				frag.optionTouched = false;
				frag.optionList.setEnabled(false);
				frag.answerInput.setEnabled(false);
				view.setTag(4);
				// GetsChecked separates a question not yet checked from one checked before. Type-4
				// questions skip the right/wrong recalculation and keep their existing wrong flag.
				if (frag.questionItem.GetsChecked() == false) {
					if (frag.questionItem.GetType() != 4) {
						if (!QuestionPagerFragment.quiz.isOptionAnswerRight()) {
							QuestionPagerFragment.quiz.SetWrong(true);
						} else {
							QuestionPagerFragment.quiz.SetWrong(false);
						}
					}
					// Waiting for user to check correct answer
					if (QuestionPagerFragment.quiz.isWrong()
							&& frag.rightAnswerView.isShown() == false) {
						QuestionPagerFragment.checkButton
								.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.correct, 0, 0);
						QuestionPagerFragment.checkButton
								.setText(R.string.label_correct);
						QuestionPagerFragment.quiz.SetWrong(true);
					} else if (QuestionPagerFragment.quiz.isWrong() == false
							&& frag.rightAnswerView.isShown() == false) {
						QuestionPagerFragment.checkButton
								.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.incorrect, 0, 0);
						QuestionPagerFragment.checkButton
								.setText(R.string.label_incorrect);
						QuestionPagerFragment.quiz.SetWrong(false);
					}

				} else {
					// For a question checked before and showing its right answer, the flag flips:
					// not wrong becomes wrong with the correct label, and wrong becomes not wrong
					// with the incorrect label. If the right answer is hidden, nothing changes.
					if (QuestionPagerFragment.quiz.isWrong() == false
							&& frag.rightAnswerView.isShown() == true) {
						// Waiting for user to check correct answer
						QuestionPagerFragment.checkButton
								.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.correct, 0, 0);
						QuestionPagerFragment.checkButton
								.setText(R.string.label_correct);
						QuestionPagerFragment.quiz.SetWrong(true);
					} else if (QuestionPagerFragment.quiz.isWrong()
							&& frag.rightAnswerView.isShown() == true) {
						QuestionPagerFragment.checkButton
								.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.incorrect,
										0, 0);
						QuestionPagerFragment.checkButton
								.setText(R.string.label_incorrect);
						QuestionPagerFragment.quiz.SetWrong(false);
					}
				}
			}
		}
		// Runs in every mode, so modes 3, 4 and 5 only save, mark the question checked and reveal
		// the answer.
		QuestionPagerFragment.quiz.SetIsChecked(true);
		frag.showAnswer();
	}
}
