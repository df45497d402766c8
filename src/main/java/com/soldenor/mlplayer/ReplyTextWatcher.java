/*
 * Tracks the reply text. onTextChanged stores the current text on the fragment. afterTextChanged
 * shows how many of 200 characters remain and warns once the stored text passes 200.
 */
package com.soldenor.mlplayer;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class ReplyTextWatcher implements TextWatcher {

    final QuestionDetailFragment2 owner;

    ReplyTextWatcher(QuestionDetailFragment2 questiondetailfragment2) {
        owner = questiondetailfragment2;
    }

    public void afterTextChanged(Editable editable) {
        // The remaining count can go negative, e.g. 205 characters shows -5.
        int i = 200 - editable.length();
        owner.wordCountText.setText(String.format(owner.getString(R.string.content_continue), new Object[] {
            Integer.valueOf(i)
        }));
        if (owner.replyText.length() > 200)
        {
            int j = 200;
            Toast.makeText(owner.getActivity(), String.format(owner.getString(R.string.content_over), new Object[] {
                Integer.valueOf(j)
            }), Toast.LENGTH_SHORT).show();
        }
    }

    public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
    }

    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // SubmitReplyListener reads the edit box itself, not this field.
        owner.replyText = charsequence;
    }
}
