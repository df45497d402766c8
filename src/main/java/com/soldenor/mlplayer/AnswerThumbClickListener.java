/*
 * Opens an answer's full picture when its thumbnail is tapped. It builds an image viewer from the
 * answer's picture URL with no second argument, so the viewer loads it through ImageCache and
 * hides its confirm button. It then pushes the viewer onto the host activity's detail stack.
 */
package com.soldenor.mlplayer;

import android.view.View;

import com.soldenor.mlplayer.business.TAnswerItem;

class AnswerThumbClickListener implements View.OnClickListener{
	final AnswerListAdapter2 adapter;
	final TAnswerItem item;
	AnswerThumbClickListener(AnswerListAdapter2 owner, TAnswerItem Item){
		this.adapter = owner;
		this.item = Item;
	}
	
	@Override
	public void onClick(View arg0) {
		ImageViewerFragment imgviewer = ImageViewerFragment.newInstance(item.GetPic_url(), null);
		// Assumes the hosting activity is a BaseFragmentActivity; otherwise the cast throws.
		BaseFragmentActivity mactivity = (BaseFragmentActivity)adapter.owner.getActivity();
		mactivity.PushFragmentToDetails(imgviewer);
	}

}
