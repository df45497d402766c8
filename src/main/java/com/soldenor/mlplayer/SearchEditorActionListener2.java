/*
 * Runs the same check and search as the fragment's button for any editor action, whatever its
 * actionId. Empty input gives a toast; otherwise the button is disabled and searchFromInput runs.
 * Returning true consumes the action.
 */
package com.soldenor.mlplayer;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

class SearchEditorActionListener2 implements TextView.OnEditorActionListener {
    final ContactSearchFragment fragment;

    SearchEditorActionListener2(ContactSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        CMGlobal.HideIME(fragment.getActivity(), fragment.searchInput);

        if (fragment.searchInput.getText().toString().trim().length() == 0) {
            String inputNull = fragment.getString(R.string.search_input_null);
            Toast.makeText(fragment.getActivity(), inputNull, Toast.LENGTH_SHORT).show();
        } else {
            fragment.searchButton.setEnabled(false);
            fragment.searchFromInput();
        }

        return true;
    }
}
