/*
 * Opens the category drop-down under the title and switches the title arrow to its up image. If
 * the cache is empty and no update is running, it cancels and restarts the category update first.
 */
package com.soldenor.mlplayer;

import android.view.View;

// 点中分类按钮显示popup list
class ShowCategoryPopupClickListener implements View.OnClickListener {
	final CourseCategoryFragment fragment;
	
	ShowCategoryPopupClickListener(CourseCategoryFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onClick(View v) {
		if (fragment.categoryData.GetItemCount() == 0 && !fragment.categoryData.IsRunning()) {
			fragment.categoryData.Cancel();
			fragment.categoryData.UpdateData();
		}

		fragment.setTitleDrawable(R.drawable.title_drop_up);
		int width = fragment.getResources().getDimensionPixelSize(R.dimen.category_popup_width);
		// The horizontal offset centres the popup on the anchor; a popup width of 300 and an
		// anchor width of 200 give -(300-200)/2 = -50.
		fragment.categoryPopup.showAsDropDown(v, -(width-v.getWidth())/2, 10);
	}
}
