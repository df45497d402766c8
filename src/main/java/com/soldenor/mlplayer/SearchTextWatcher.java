package com.soldenor.mlplayer;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the contacts as the user types; a blank field keeps the list as it is. The search
 * screens search on their button or keyboard action, so typing there only fills the field.
 */
class SearchTextWatcher implements TextWatcher {
	final BaseFragment owner;

	SearchTextWatcher(BaseFragment owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only a ContactListFragment owner searches; for any other owner typing is ignored, as is
		// text that is only whitespace.
		if (!(owner instanceof ContactListFragment) || s.toString().trim().length() == 0)
			return;
		ContactListFragment contacts = (ContactListFragment) owner;
		// The query is set before refreshSearch so the refresh uses the new text.
		contacts.query = s;
		contacts.refreshSearch();
	}
}
