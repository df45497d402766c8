/*
 * Opens the full picture of one answer: a click builds an image viewer from that answer's picture
 * URL and pushes it onto the hosting activity's detail stack.
 */
package com.soldenor.mlplayer;

import android.view.View;

import com.soldenor.mlplayer.business.TAnswerItem;

class AnswerPicClickListener implements View.OnClickListener {
	final TAnswerItem answer;
	final QuestionDetailFragment owner;

	AnswerPicClickListener(QuestionDetailFragment owner, TAnswerItem answer) {
		this.owner = owner;
		this.answer = answer;
	}

	@Override
	public void onClick(View v) {
		ImageViewerFragment f = ImageViewerFragment.newInstance(answer.GetPic_url(), null);
		((BaseFragmentActivity) owner.getActivity()).PushFragmentToDetails(f);
	}
}
