/*
 * Posts a reply to the comment shown in the detail fragment. On click it hides the keyboard,
 * checks the trimmed input, and sends it through fragment.replyComments with the classware id or
 * an empty string. An accepted send clears the input and refreshes the list, and a refused one
 * shows a network toast. The server's answer arrives in ReplyListAdapter.OnRequestFinish.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Toast;

class ReplySendListener implements View.OnClickListener {
	final CommentDetailFragment fragment;

	ReplySendListener(CommentDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		CMGlobal.HideIME(fragment.getActivity(), fragment.replyInput);
		// Input that is blank, or longer than 200 characters after trimming, is rejected with a
		// toast and nothing is sent.
		if (fragment.replyInput.getText().toString().trim().length() == 0) {
			Toast.makeText(fragment.getActivity(),
					fragment.getString(R.string.toast_comment_text_empty), Toast.LENGTH_SHORT).show();
		} else if(fragment.replyInput.getText().toString().trim().length() > 200){
            Toast.makeText(fragment.getActivity(),
                    fragment.getString(R.string.toast_text_over_max_length, new Object[]{}), Toast.LENGTH_SHORT).show();
        } else if (fragment.sFlag != null && fragment.sKey != null
				&& fragment.commentId.length() > 0) {
			// The send path needs sFlag and sKey set and a non-empty commentId. It uses
			// replyComments, which exists once the reply list load has run.
			boolean ret = false;
			if (fragment.classwareId != null
					&& !fragment.classwareId.equals("")) {

				ret = fragment.replyComments.ReplyComment(fragment.sFlag,
						fragment.sKey, fragment.classwareId, fragment.commentId,
						fragment.replyInput.getText().toString().trim());
				if (ret) {
					fragment.replyAdapter.notifyDataSetChanged();
					fragment.replyInput.setText("");
				} else {
					Toast.makeText(fragment.getActivity(),
							fragment.getString(R.string.toast_network_unavailable), Toast.LENGTH_SHORT).show();
				}

			} else {
				ret = fragment.replyComments.ReplyComment(fragment.sFlag,
						fragment.sKey, "", fragment.commentId,
						fragment.replyInput.getText().toString().trim());
				if (ret) {
					fragment.replyAdapter.notifyDataSetChanged();
					fragment.replyInput.setText("");
				} else {
					Toast.makeText(fragment.getActivity(),
							fragment.getString(R.string.toast_network_unavailable), Toast.LENGTH_SHORT).show();
				}

			}
		}
	}
}
