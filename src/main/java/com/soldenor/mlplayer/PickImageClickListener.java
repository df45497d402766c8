/*
 * Opens the chosen answer image in a dialog viewer built from encodedImage, with request code 5 so
 * that a RESULT_OK return makes the fragment hide the preview.
 */
package com.soldenor.mlplayer;

import android.view.View;

class PickImageClickListener implements View.OnClickListener {
	final QuestionDetailFragment owner;

	PickImageClickListener(QuestionDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.previewImage.destroyDrawingCache();

		ImageViewerFragment fragment = ImageViewerFragment.newInstance(null, owner.encodedImage);
		((BaseFragmentActivity) owner.getActivity()).startDialogFragmentForResult(fragment, 5, owner);
	}
}
