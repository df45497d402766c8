/*
 * Shows one image URL, fixed at construction, in an image viewer pushed onto the activity's detail
 * stack when the view is clicked.
 */
package com.soldenor.mlplayer;

import android.view.View;

class ImageUrlClickListener implements View.OnClickListener {
	final QuestionDetailFragment owner;
	final String imageUrl;

	ImageUrlClickListener(QuestionDetailFragment owner, String url) {
		this.owner = owner;
		this.imageUrl = url;
	}

	@Override
	public void onClick(View v) {
		ImageViewerFragment f = ImageViewerFragment.newInstance(imageUrl, null);
		((BaseFragmentActivity) owner.getActivity()).PushFragmentToDetails(f);
	}
}
