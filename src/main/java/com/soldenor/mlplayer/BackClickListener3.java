/*
 * Handles the back button of the question detail screen, setting a result for the caller from the
 * answer count and then closing the screen.
 */
package com.soldenor.mlplayer;

import android.app.Activity;
import android.view.View;

class BackClickListener3 implements View.OnClickListener {
	final QuestionDetailFragment owner;

	BackClickListener3(QuestionDetailFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		if (owner.getArguments() != null) {
			// Compares the answer count loaded now with the "count" argument given at creation: an
			// unchanged count yields RESULT_CANCELED, a different one RESULT_OK; with no arguments
			// no result is set at all.
			if (owner.questionDetail.GetItemCount() == owner.getArguments().getInt("count"))
				((BaseFragmentActivity) owner.getActivity()).setFragmentResult(Activity.RESULT_CANCELED);
			else
				((BaseFragmentActivity) owner.getActivity()).setFragmentResult(Activity.RESULT_OK);
		}
		owner.closeScreen();
	}
}
