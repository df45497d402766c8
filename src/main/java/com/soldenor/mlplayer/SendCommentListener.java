/*
 * Checks the text in the owner's comment input and sends it, through the item for course items or
 * through a CMComment otherwise. It clears the input when the send call returns true and shows a
 * failure toast when it returns false.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMComment;

class SendCommentListener implements View.OnClickListener {

	final BrowserFragment owner;

	SendCommentListener(BrowserFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		CMGlobal.HideIME(owner.getActivity(), owner.commentInput);

		// Refuse empty comment
		if (owner.commentInput.getText().toString().trim().length() == 0) {
			Toast.makeText(owner.getActivity(), owner.getString(R.string.comment_input_warn),
					Toast.LENGTH_SHORT).show();
			return;
		}

		// Validate comment length
		if (owner.commentInput.getText().toString().trim().length() > 200) {
			Toast.makeText(owner.getActivity(),
					owner.getString(R.string.comment_length_limit, new Object[]{}), Toast.LENGTH_SHORT)
					.show();
			return;
		}

		// Course items send the untrimmed text.
		if (owner.item.GetFlag().equals("course")) {
		  if (true == owner.item.SendComment(owner.commentInput.getText()
              .toString(), false)) {
          owner.commentInput.setText("");
        } else {
          Toast.makeText(owner.getActivity(), owner.getString(R.string.comment_accept_failed), Toast.LENGTH_SHORT).show();
        }
		  
			return;
		}

		// Created on first use and kept in the owner, with the owner as its listener.
		if (owner.comment == null)
			owner.comment = new CMComment(null, owner, null);

		if (true == owner.comment.SendComment(owner.flag,
				owner.classwareId, "", owner.commentInput.getText().toString()
						.trim(), false)) {
			owner.commentInput.setText("");
		} else {
			Toast.makeText(owner.getActivity(), owner.getString(R.string.comment_accept_failed),
					Toast.LENGTH_SHORT).show();
		}
	}
}
