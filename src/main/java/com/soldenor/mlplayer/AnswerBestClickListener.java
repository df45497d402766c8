/*
 * Handles a tap on an answer row's choose-best button. It fetches that row's answer from the
 * fragment's list adapter, asks the question-detail object to mark it best for the current
 * question, then redraws the answer list.
 */
package com.soldenor.mlplayer;

import android.view.View;

import com.soldenor.mlplayer.business.TAnswerItem;

class AnswerBestClickListener implements View.OnClickListener{
	final AnswerListAdapter2 adapter;
	final int position;
	AnswerBestClickListener(AnswerListAdapter2 owner, int position){
		this.adapter = owner;
		this.position = position;
	}
	@Override
	public void onClick(View arg0) {
		TAnswerItem curitem = (TAnswerItem)adapter.owner.answerList.getAdapter()
				.getItem(position);

		adapter.owner.questionDetail.SetBestAnswer(adapter.owner.questionId,
				curitem.GetID());
		adapter.owner.adapter.notifyDataSetChanged();
	}

}
