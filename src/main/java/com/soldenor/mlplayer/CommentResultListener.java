/*
 * Handles the result of sending a comment from the popup. It dismisses the popup and shows a
 * failure toast on any nonzero result. Otherwise it updates the detail fragment's comment button
 * from the item's comment count and shows a success toast. It reaches the fragment through the
 * send listener that created it.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Toast;

import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

class CommentResultListener implements IMUpdateDataListener
{
	final CommentSendClickListener owner;
	
	CommentResultListener(CommentSendClickListener owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void OnUpdateDataFinish(int nOption)
	{
		if (owner.fragment.commentPopup != null)
			owner.fragment.commentPopup.dismiss();
		
		if( nOption != 0 )
		{
			Toast toast = Toast.makeText(owner.fragment.getActivity(), 
					owner.fragment.getActivity().getText(R.string.comment_send_failed).toString(), 
					Toast.LENGTH_SHORT);
			toast.show();
			return ;
		}
			
		int commentCount = owner.fragment.item.GetCommentcount();
		// The text is the count followed by the comment label; a count of 0 leaves the button as
		// it was.
		if (commentCount >= 1)
		{
			owner.fragment.commentButton.setText(commentCount + owner.fragment.getString(R.string.article_comment));
			owner.fragment.commentButton.setVisibility(View.VISIBLE);
		}
		
		Toast toast = Toast.makeText(owner.fragment.getActivity(), 
			owner.fragment.getActivity().getText(R.string.comment_success).toString(), 
			Toast.LENGTH_SHORT);
		toast.show();
	}

	@Override
	public void OnUpdateDataProgress(int nProcess)
	{
	}
}
