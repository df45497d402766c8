/*
 * Handles the my button in the right-hand popup. It closes the popup and pushes a new type 1
 * CourseCategoryFragment, the three-tab view, onto the activity.
 */
package com.soldenor.mlplayer;

import android.view.View;

// 点中my button
class MyQuestionClickListener implements View.OnClickListener {
	final CategoryPopupClickListener parent;

	MyQuestionClickListener(CategoryPopupClickListener parent) {
		this.parent = parent;
	}
	
	public void onClick(View v) {
		parent.popup.dismiss();
		CourseCategoryFragment cc = CourseCategoryFragment.newInstance(1, null);
		((BaseFragmentActivity)parent.fragment.getActivity()).PushFragmentToDetails(cc);
	}
}
