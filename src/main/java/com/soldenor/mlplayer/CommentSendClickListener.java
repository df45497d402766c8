/*
 * Handles the send button in the comment popup. It registers a CommentResultListener on the loaded
 * item, hides the keyboard, checks the typed text and sends it through the item. Empty input or
 * input over 200 characters shows a toast and sends nothing.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Toast;

class CommentSendClickListener implements View.OnClickListener
{
	final CourseDetailFragment fragment;
	
	CommentSendClickListener(CourseDetailFragment fragment)
	{
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v)
	{		
		if( fragment.item != null )
		{
			// The listener is set before any check so that it is in place when SendComment runs.
			fragment.item.SetListener(new CommentResultListener(this), fragment);
		}
		
		CMGlobal.HideIME(fragment.getActivity(), fragment.commentInput);
		// Checks use trimmed text, so three spaces count as length 0; the untrimmed text is what
		// gets sent.
		if (fragment.commentInput.getText().toString().trim().length() == 0)
		{
			Toast toast = Toast.makeText(fragment.getActivity(), 
	    			fragment.getString(R.string.empty_content_comment), 
	    			Toast.LENGTH_SHORT);
	    	toast.show();
			return;
		}
		else if (fragment.commentInput.getText().toString().trim().length() > 200)
		{
			Toast.makeText(fragment.getActivity(), 
	    			fragment.getString(R.string.comment_limited, new Object[]{}), Toast.LENGTH_SHORT).show();
			return;
		}
		
		if( fragment.setId == null || fragment.id == null )
		{
			return ;
		}
		
		if( fragment.item.SendComment( fragment.commentInput.getText().toString(), false ) )
		{
			// Clears the input only when SendComment returns true; false shows the failure toast
			// and keeps the text.
			fragment.commentInput.setText("");
		}
		else
		{
			Toast toast = Toast.makeText(fragment.getActivity(), 
					fragment.getString(R.string.comment_failed), 
					Toast.LENGTH_SHORT);
			toast.show();
		}
	}
}
