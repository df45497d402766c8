/*
 * Keeps the remaining-characters counter under the answer box current and shows a warning while
 * the text is longer than 200 characters.
 */
package com.soldenor.mlplayer;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class InputLengthWatcher implements TextWatcher {
	final QuestionDetailFragment owner;

	InputLengthWatcher(QuestionDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable arg0) {

		// With 180 characters this shows 20; past the limit the count goes negative, for example
		// -5 at 205.
		int lastCount = 200 - (arg0.length());
		owner.remainingView.setText(String.format(owner.getString(R.string.remaining), lastCount));

		// Reads owner.inputText, which onTextChanged stores before afterTextChanged is called, so
		// it holds the same text; the warning repeats on every edit above 200.
		if (owner.inputText.length() > 200) {
			Toast.makeText(owner.getActivity(), String.format(owner.getString(R.string.exceed_limit), 200), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence text, int start, int count, int after) {
		// No-op
	}

	@Override
	public void onTextChanged(CharSequence text, int start, int before, int count) {
		// Keeps the latest text on the fragment for other code to read.
		owner.inputText = text;
	}
}
