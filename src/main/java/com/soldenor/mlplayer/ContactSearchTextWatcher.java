package com.soldenor.mlplayer;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the contacts as the user types; a blank field keeps the list as it is.
 */
class ContactSearchTextWatcher implements TextWatcher {
    final ContactSearchFragment fragment;

    ContactSearchTextWatcher(ContactSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text that is only whitespace counts as blank, so clearing the field never resets the
        // results.
        if (s.toString().trim().length() == 0)
            return;
        // The keyword is stored before runSearch is called, so the search sees the new text.
        fragment.pendingKeyword = s;
        fragment.runSearch();
    }
}
