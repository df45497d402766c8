/*
 * Tapping any answer row marks the shared static quiz's answer as set, then simulates a press of
 * the shared static check button.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.AdapterView;

class AnswerItemClickListener implements AdapterView.OnItemClickListener {
	final QuestionPagerFragment fragment;
	
	AnswerItemClickListener(QuestionPagerFragment f) {
		fragment = f;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		QuestionPagerFragment.quiz.SetExerciseAnswer(true);
		QuestionPagerFragment.checkButton.performClick();
	}

}
