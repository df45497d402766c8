/*
 * Posts a new comment from the list fragment's input field. On click it hides the keyboard, checks
 * the trimmed text, and sends it through fragment.comment, with the classware id when one is set.
 * An accepted send clears the field and a refused one shows a network toast. The server's answer
 * arrives later in CommentListAdapter.OnRequestFinish.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Toast;

class CommentSendListener implements View.OnClickListener {
    final CommentDialogFragment fragment;

    CommentSendListener(CommentDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CMGlobal.HideIME(fragment.getActivity(), fragment.inputField);
        // The text is trimmed before both checks. Blank input, and input longer than 200
        // characters, are rejected with a toast and nothing is sent.
        if (fragment.inputField.getText().toString().trim().length() == 0) {
            Toast.makeText(fragment.getActivity(),
                    fragment.getString(R.string.toast_comment_text_empty), Toast.LENGTH_SHORT).show();
        }else if(fragment.inputField.getText().toString().trim().length() > 200){
            Toast.makeText(fragment.getActivity(),
                    fragment.getString(R.string.toast_text_over_max_length, new Object[]{}), Toast.LENGTH_SHORT).show();
        }else if (fragment.flag != null && fragment.id != null) {
            boolean ret = false;
            if (fragment.sClasswareId !=null && !fragment.sClasswareId.equals("")) {
                
                ret = fragment.comment.SendComment(fragment.flag, fragment.id, fragment.sClasswareId, fragment.inputField.getText().toString().trim(), false);
                if (ret) {
                    fragment.inputField.setText("");
                }else{
                    Toast.makeText(fragment.getActivity(),
                            fragment.getString(R.string.toast_network_unavailable), Toast.LENGTH_SHORT).show();
                }
            }else{
                
                ret = fragment.comment.SendComment(fragment.flag, fragment.id, "", fragment.inputField.getText().toString().trim(), false);
                if (ret) {
                    fragment.inputField.setText("");
                }else{
                    Toast.makeText(fragment.getActivity(),
                            fragment.getString(R.string.toast_network_unavailable), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
