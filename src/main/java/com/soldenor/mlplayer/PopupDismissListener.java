/*
 * Clears the category button's selected state whenever the category popup closes, however it was
 * dismissed.
 */
package com.soldenor.mlplayer;

import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
	final QuestionFragment2 fragment;
	PopupDismissListener(QuestionFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		fragment.categoryButton.setSelected(false);
	}

}
