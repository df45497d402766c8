/*
 * Flips the tapped row to its liked button at once, labelled one above the item's GetPV (7 becomes
 * 8), then sends LikeAnswer for the answer at the captured position; the view changes before the
 * request returns.
 */
package com.soldenor.mlplayer;

import android.view.View;

import com.soldenor.mlplayer.business.TAnswerItem;

class LikeClickListener implements View.OnClickListener {
    final AnswerListAdapter adapter;
    final int position;
    final AnswerViewHolder holder;

    LikeClickListener(AnswerListAdapter adapter, int position, AnswerViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        TAnswerItem item = new TAnswerItem();
        item = (TAnswerItem) this.adapter.host.answerList.getAdapter().getItem(this.position);
        this.holder.likeButton.setVisibility(View.GONE);
        this.holder.likedButton.setVisibility(View.VISIBLE);
        this.holder.likedButton.setText(String.valueOf(1 + item.GetPV()));
        this.adapter.host.questionDetail.LikeAnswer(this.adapter.host.questionId, item.GetID());
    }
}
