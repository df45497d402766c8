/*
 * Posted by CommentDialogFragment to start loading comments for its flag, id and courseware id,
 * then show the loading indicator.
 */
package com.soldenor.mlplayer;

class LoadDataRunnable implements Runnable
{
	final CommentDialogFragment host;
	
	LoadDataRunnable( CommentDialogFragment host )
	{
		this.host = host;
	}
	@Override
	public void run() 
	{
        host.adapter.loadComments(host.flag, host.id, host.sClasswareId);
        host.showLoading();
	}
}
