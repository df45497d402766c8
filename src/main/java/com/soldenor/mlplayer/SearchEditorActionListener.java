/*
 * Handles the search box's keyboard action just as the search button does: it hides the keyboard,
 * shows a hint toast on blank input, and otherwise disables the button and runs searchWithInput.
 * It returns true for every actionId, so the action is always consumed.
 */
package com.soldenor.mlplayer;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final ContactListFragment owner;

    SearchEditorActionListener(ContactListFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        CMGlobal.HideIME(owner.getActivity(), owner.searchInput);

        String s = owner.searchInput.getText().toString().trim();
        if (s.length() == 0)
            Toast.makeText(owner.getActivity(), owner.getString(R.string.contact_hint), Toast.LENGTH_SHORT)
                    .show();
        else {
            owner.searchButton.setEnabled(false);
            owner.searchWithInput();
        }
        return true;
    }
}
