/*
 * Opens the comment dialog for a NewsFragment's item, passing its title, item id, flag and an
 * empty fourth argument, and sends the result back to that fragment under request code 1.
 */
package com.soldenor.mlplayer;

import android.view.View;

class CommentDialogClickListener implements View.OnClickListener
{
	final NewsFragment fragment;
	
	CommentDialogClickListener(NewsFragment nf)
	{
		fragment = nf;
	}
	
	public void onClick(View v)
	{
        CommentDialogFragment f = CommentDialogFragment.newInstance(fragment.title, fragment.itemId, fragment.flag, "");
        ((BaseFragmentActivity)(fragment.getActivity())).startDialogFragmentForResult(f, 1, fragment);
	}
}
