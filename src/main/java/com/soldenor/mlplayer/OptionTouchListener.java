/*
 * Attached in modes 1 and 2 to type 2 questions, whose list is multiple choice. A tap only sets
 * the fragment's optionTouched flag.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.AdapterView;

class OptionTouchListener implements AdapterView.OnItemClickListener {
    final QuestionFragment fragment;

    OptionTouchListener(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.optionTouched = true;
    }
}
