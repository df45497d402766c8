/*
 * Closes the image viewer when its cancel button is tapped, without setting any result.
 */
package com.soldenor.mlplayer;

import android.view.View;

class CloseClickListener implements View.OnClickListener{
	final ImageViewerFragment fragment;
	CloseClickListener(ImageViewerFragment imageFragment){
		fragment = imageFragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.closeScreen();
	}
}
