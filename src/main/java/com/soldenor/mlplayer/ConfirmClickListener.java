/*
 * Confirms the shown image. It sets RESULT_OK on the host BaseFragmentActivity first, so the
 * result is in place before the viewer closes.
 */
package com.soldenor.mlplayer;

import android.app.Activity;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener{
	final ImageViewerFragment fragment;
	ConfirmClickListener(ImageViewerFragment imageFragment){
		fragment = imageFragment;
	}
	
	@Override
	public void onClick(View v) {
		BaseFragmentActivity hostActivity = (BaseFragmentActivity) fragment.getActivity();
		hostActivity.setFragmentResult(Activity.RESULT_OK);
		fragment.closeScreen();
	}
}
