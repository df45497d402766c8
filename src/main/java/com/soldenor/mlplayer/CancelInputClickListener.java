package com.soldenor.mlplayer;

import android.content.Intent;
import android.view.View;

/**
 * Picks an image for the answer from the gallery; onActivityResult reads request code 2.
 */
class CancelInputClickListener implements View.OnClickListener {
	final QuestionDetailFragment owner;

	CancelInputClickListener(QuestionDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		((BaseFragmentActivity) owner.getActivity()).startFragmentForResult(intent, 2, owner);
	}
}
