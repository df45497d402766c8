/*
 * On tap, reads the answer at the captured position through the list's adapter, marks it best for
 * the host's question via SetBestAnswer, then redraws the list.
 */
package com.soldenor.mlplayer;

import android.view.View;

import com.soldenor.mlplayer.business.TAnswerItem;

class BestAnswerClickListener implements View.OnClickListener {
    final AnswerListAdapter adapter;
    final int position;

    BestAnswerClickListener(AnswerListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        TAnswerItem item = (TAnswerItem) this.adapter.host.answerList.getAdapter().getItem(this.position);
        this.adapter.host.questionDetail.SetBestAnswer(this.adapter.host.questionId, item.GetID());
        this.adapter.host.answerAdapter.notifyDataSetChanged();
    }
}
