/*
 * Closes the answer input area: swaps the cancel button back to the answer button, hides the input
 * layout and dismisses the soft keyboard from the answer field.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

class HideInputClickListener implements View.OnClickListener {
	final QuestionDetailFragment owner;

	HideInputClickListener(QuestionDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		((Button) owner.questionLayout.findViewById(R.id.button_cancel)).setVisibility(View.GONE);
		((Button) owner.questionLayout.findViewById(R.id.button_answer)).setVisibility(View.VISIBLE);

		owner.answerInputLayout.setVisibility(View.GONE);
		CMGlobal.HideIME(owner.getActivity(), (EditText) owner.answerInputLayout.findViewById(R.id.edittext_answer));
	}
}
