/*
 * Shows a zoomable image, fitted to the screen, with cancel and confirm buttons. When the
 * "strImage" argument is null, the "struri" image is shown through ImageCache with a completion
 * callback and no confirm button. Otherwise LoadImageTask decodes "strImage" into a bitmap on a
 * background thread. That bitmap belongs to this fragment and is recycled when the view goes.
 */
package com.soldenor.mlplayer;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.soldenor.mlplayer.ui.ImageCache;
import com.soldenor.mlplayer.ui.LoadCallback;
import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public class ImageViewerFragment extends BaseFragment {
	private Button confirmButton = null;
	private Button cancelButton = null;

	/**
	 * Read by LoadImageTask. A null value selects the ImageCache path.
	 */
	String imageUrl = null;
	private String imageUri = null;
	ImageViewTouch imageView = null;
	/**
	 * Written by loadBitmap on the task's background thread and read in onPostExecute on the main
	 * thread.
	 */
	Bitmap bitmap = null;

	public ImageViewerFragment() {
		// Created in the constructor so the callback exists before onActivityCreated passes it to
		// ImageCache.
		imageLoadCallback = new ImageLoadCallback(this);
	}

	public static ImageViewerFragment newInstance(String uri,
			String positionImage) {
		ImageViewerFragment f = new ImageViewerFragment();
		Bundle args = new Bundle();
		// The uri parameter goes under "struri" and positionImage under "strImage".
		args.putString("strImage", positionImage);
		args.putString("struri", uri);
		f.setArguments(args);
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_imageviewer2, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Bundle args = getArguments();

		cancelButton = (Button) getView().findViewById(R.id.imageCancelButton);
		cancelButton.setOnClickListener(new CloseClickListener(this));
		confirmButton = (Button) getView().findViewById(R.id.imageConfirmButton);
		confirmButton.setOnClickListener(new ConfirmClickListener(this));
		imageView = (ImageViewTouch) getView().findViewById(R.id.imageViewer);
		imageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);

		if (args != null) {
			imageUri = args.getString("struri");
			imageUrl = args.getString("strImage");
			if (imageUrl == null) {
				confirmButton.setVisibility(View.INVISIBLE);
				// The indicator is shown only when there is a URI to load. ImageLoadCallback hides
				// it on completion.
				if(imageUri != null){
					showLoading();
				}
				ImageCache.getInstance().displayImageWithCallback(imageView, imageUri, 0, imageLoadCallback);
			} else {
				LoadImageTask task = new LoadImageTask(this);
				task.execute();
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Recycling frees the decoded pixels. The field is cleared so the recycled bitmap is not
		// used again.
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	private LoadCallback imageLoadCallback;

	/**
	 * Runs on LoadImageTask's background thread, so it only stores the bitmap and touches no
	 * views.
	 */
	final void loadBitmap() {
		bitmap = ImageCache.loadBitmap(imageUrl);
	}
}
