/*
 * Loads the viewer's bitmap from imageUrl on a background thread. It shows the fragment's loading
 * indicator before the load and hides it after, then puts the bitmap into the zoom view only if
 * decoding produced one.
 */
package com.soldenor.mlplayer;

import android.os.AsyncTask;

class LoadImageTask extends AsyncTask<Void, Void, Void>{
	final ImageViewerFragment fragment;
	LoadImageTask(ImageViewerFragment imageFragment){
		fragment = imageFragment;
	}
	
	@Override
	protected void onPreExecute(){
		fragment.showLoading();
		super.onPreExecute();
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		if (fragment.imageUrl != null) {
			fragment.loadBitmap();
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result){
		fragment.hideLoading();
		if (fragment.bitmap != null) {
			fragment.imageView.setImageBitmap(fragment.bitmap);
		}
	}

}
