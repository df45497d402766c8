/*
 * Hides the image viewer's loading indicator once ImageCache reports that the requested image has
 * finished loading.
 */
package com.soldenor.mlplayer;

import com.soldenor.mlplayer.ui.LoadCallback;

class ImageLoadCallback implements LoadCallback {
	final ImageViewerFragment fragment;
	ImageLoadCallback(ImageViewerFragment imageFragment){
		fragment = imageFragment;
	}
	@Override
	public void onComplete() {
		fragment.hideLoading();
	}
}
