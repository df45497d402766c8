package com.soldenor.mlplayer.ui;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Fires the callback given for the view's load once it completes, then fades each URI in only the
 * first time it appears.
 */
class FadeInImageListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	/**
	 * Grows for the life of the listener; URIs are never removed.
	 */
	List loadedUris = Collections.synchronizedList(new LinkedList());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		LoadCallback callback = ImageCache.callbacks.remove(view);
		if (callback != null) {
			// Called even when the load produced no bitmap.
			callback.onComplete();
		}
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			boolean firstDisplay = !this.loadedUris.contains(imageUri);
			if (firstDisplay) {
				// Fade in only the first time an image is shown
				com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer.animate(imageView, 500);
				this.loadedUris.add(imageUri);
			}
		}
	}
}
