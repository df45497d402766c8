/*
 * Opens the comment dialog for the current classware with the title, classware id and flag. It
 * uses request code 1 so the owner's onActivityResult picks up the returned comment count.
 */
package com.soldenor.mlplayer;

import android.view.View;

class OpenCommentListener implements View.OnClickListener {
	
	final BrowserFragment owner;
	
	OpenCommentListener(BrowserFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		CommentDialogFragment fragment = CommentDialogFragment.newInstance(
				owner.getArguments().getString("cTitle"), owner.classwareId,
				owner.flag, "");
		((BaseFragmentActivity) owner.getActivity()).startDialogFragmentForResult(fragment, 1, owner);
	}
}
