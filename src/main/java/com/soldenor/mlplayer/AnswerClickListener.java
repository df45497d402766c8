/*
 * Set on the option list in mode 4 for question types 1 and 3. A tap clicks the pager's next
 * button, then clears the fragment's answerShown flag.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.AdapterView;

class AnswerClickListener implements AdapterView.OnItemClickListener {
    final QuestionFragment fragment;

    AnswerClickListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        QuestionPagerFragment.nextButton.performClick();
        fragment.answerShown = false;
    }
}
