/*
 * Opens the answer input area of the question screen on click, hiding the answer button and
 * showing the cancel button in its place.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Button;

class CancelAnswerClickListener implements View.OnClickListener {
	final QuestionDetailFragment owner;

	CancelAnswerClickListener(QuestionDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		((Button) owner.questionLayout.findViewById(R.id.button_answer)).setVisibility(View.GONE);
		((Button) owner.questionLayout.findViewById(R.id.button_cancel)).setVisibility(View.VISIBLE);

		owner.answerInputLayout.setVisibility(View.VISIBLE);
	}
}
