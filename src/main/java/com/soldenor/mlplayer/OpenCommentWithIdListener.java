/*
 * Opens the comment dialog for a course, passing the class id, the flag and the classware id as
 * the last argument. It uses request code 1 so the owner's onActivityResult updates the count.
 */
package com.soldenor.mlplayer;

import android.view.View;

class OpenCommentWithIdListener implements View.OnClickListener {
	
	final BrowserFragment owner;

	OpenCommentWithIdListener(BrowserFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
	  CommentDialogFragment fragment = CommentDialogFragment.newInstance(
	      owner.getArguments().getString("cTitle"), owner.classId, owner.flag,
	      owner.classwareId);
	  ((BaseFragmentActivity) owner.getActivity()).startDialogFragmentForResult(fragment, 1, owner);
	}
}
