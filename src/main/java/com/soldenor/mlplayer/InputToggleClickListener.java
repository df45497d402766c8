/*
 * Hides the soft keyboard for inputField, then flips the comment input bar between GONE and
 * VISIBLE.
 */
package com.soldenor.mlplayer;

import android.view.View;

class InputToggleClickListener implements View.OnClickListener 
{

    final CommentDialogFragment host;

    InputToggleClickListener(CommentDialogFragment host) {
        this.host = host;
    }	
	
	@Override
	public void onClick(View v) 
	{
		CMGlobal.HideIME(host.getActivity(),host.inputField);
		if( host.inputBar != null )
		{
			// isShown is also false when an ancestor is hidden, so in that case the bar is set
			// VISIBLE.
			if( host.inputBar.isShown() )
				host.inputBar.setVisibility(View.GONE);
			else
				host.inputBar.setVisibility(View.VISIBLE);
		}
	}
}
