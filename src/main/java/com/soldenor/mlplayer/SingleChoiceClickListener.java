/*
 * Makes a single tap answer the question in modes 1 and 2. When checkButton carries tag 1, it
 * marks the exercise answer, clicks checkButton and disables the list against further taps.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.AdapterView;

class SingleChoiceClickListener implements AdapterView.OnItemClickListener {
    final QuestionFragment fragment;

    SingleChoiceClickListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int grrr = (Integer) QuestionPagerFragment.checkButton.getTag();
        if (grrr == 1) {
            QuestionPagerFragment.quiz.SetExerciseAnswer(true);
            QuestionPagerFragment.checkButton.performClick();
            fragment.optionList.setEnabled(false);
        }
    }
}
