/*
 * Handles a tap on an answer row's like button. It switches the row to the liked button at once,
 * before any reply arrives, then sends the like request for that answer.
 */
package com.soldenor.mlplayer;

import android.view.View;

import com.soldenor.mlplayer.business.TAnswerItem;

class AnswerLikeClickListener implements View.OnClickListener{
	final AnswerListAdapter2 adapter;
	final int position;
	final AnswerViewHolder2 holder;
	AnswerLikeClickListener(AnswerListAdapter2 owner, int position, AnswerViewHolder2 holder){
		this.adapter = owner;
		this.position = position;
		this.holder = holder;
	}
	@Override
	public void onClick(View arg0) {
		TAnswerItem curitem = new TAnswerItem();

		curitem = (TAnswerItem)adapter.owner.answerList.getAdapter()
				.getItem(position);
		holder.likeButton.setVisibility(View.GONE);
		holder.likedButton.setVisibility(View.VISIBLE);
		// The shown count is the stored count plus one, without waiting for the server. For
		// example, a stored count of 7 shows 8.
		holder.likedButton.setText(String.valueOf(curitem.GetPV() + 1));
		adapter.owner.questionDetail.LikeAnswer(adapter.owner.questionId,
				curitem.GetID());
	}

}
