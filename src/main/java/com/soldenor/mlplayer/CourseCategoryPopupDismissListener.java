/*
 * Puts the drop-down arrow back on the title whenever the category popup closes, after a pick or
 * otherwise.
 */
package com.soldenor.mlplayer;

import android.widget.PopupWindow;

// popup list消失
class CourseCategoryPopupDismissListener implements PopupWindow.OnDismissListener {
	final CourseCategoryFragment fragment;
	
	CourseCategoryPopupDismissListener(CourseCategoryFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onDismiss() {
		fragment.setTitleDrawable(R.drawable.title_drop_down);
	}
}
