/*
 * Handles the search button in the right-hand popup. It closes the popup and pushes a
 * SearchFragment, created with argument 3, onto the activity.
 */
package com.soldenor.mlplayer;

import android.view.View;

// 点中search button
class SearchClickListener implements View.OnClickListener {
	final CategoryPopupClickListener parent;

	SearchClickListener(CategoryPopupClickListener parent) {
		this.parent = parent;
	}

	public void onClick(View v) {
		parent.popup.dismiss();
		SearchFragment f = SearchFragment.newInstance(3);
		((BaseFragmentActivity)parent.fragment.getActivity()).PushFragmentToDetails(f);
	}
}
