/*
 * Opens the comment dialog for the loaded news item once OnUpdateDataFinish has filled setId and
 * itemId. If either is empty, a tap does nothing. The result returns to the fragment under request
 * code 1.
 */
package com.soldenor.mlplayer;

import android.view.View;

class RateClickListener implements View.OnClickListener
{
	final NewsFragment fragment;
	
	RateClickListener(NewsFragment nf)
	{
		fragment = nf;
	}
	
	public void onClick(View v)
	{
		if ((!fragment.setId.equals("")) && (!fragment.itemId.equals("")))
        {
            CommentDialogFragment f = CommentDialogFragment.newInstance
            		(fragment.title, fragment.setId, fragment.flag, fragment.itemId);
            ((BaseFragmentActivity)(fragment.getActivity())).startDialogFragmentForResult(f, 1, fragment); 
        }

	}
}
