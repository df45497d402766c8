/*
 * Closes the comment screen after handing the current comment count to the hosting
 * BaseFragmentActivity as an OK fragment result under "commentCount".
 */
package com.soldenor.mlplayer;

import android.content.Intent;
import android.view.View;

class FinishClickListener implements View.OnClickListener {
	final CommentDialogFragment host;
	
	FinishClickListener( CommentDialogFragment host )
	{
		this.host = host;
	}
	
	@Override
    public void onClick(View v) {
    	Intent intent = new Intent();
    	intent.putExtra("commentCount", host.commentCount);
    	
    	BaseFragmentActivity parent = (BaseFragmentActivity) host.getActivity();
    	parent.setFragmentResult(BaseFragmentActivity.RESULT_OK, intent);
    	host.closeScreen();
    }
}
