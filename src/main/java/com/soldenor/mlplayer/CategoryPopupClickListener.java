/*
 * Toggles the popup behind the title bar's right button. A click while it shows closes it;
 * otherwise it drops the popup below the clicked view and wires the ask, my and search buttons to
 * listeners that hold this object for the popup and the fragment.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

//点中右侧按钮显示popup
class CategoryPopupClickListener implements View.OnClickListener {
	final CourseCategoryFragment fragment;
	final PopupWindow popup;
	final View contentView;
	
	CategoryPopupClickListener(CourseCategoryFragment fragment, PopupWindow popup, View v) {
		this.fragment = fragment;
		this.popup = popup;
		contentView = v;
	}
	
	public void onClick(View v) {
		if (popup.isShowing())
			popup.dismiss();
		else {
			// Offset 0 to the side and 15 pixels below the anchor.
			popup.showAsDropDown(v, 0, 15);
			popup.update();
			
			// The three listeners are created again on every show, and each replaces the one set
			// before on the same button.
			Button askBtn = (Button) contentView.findViewById(R.id.ask_btn);
			askBtn.setOnClickListener(new AskQuestionClickListener(this));

			Button myBtn = (Button) contentView.findViewById(R.id.my_btn);
			myBtn.setOnClickListener(new MyQuestionClickListener(this));

			Button searchBtn = (Button) contentView.findViewById(R.id.search_btn);
			searchBtn.setOnClickListener(new SearchClickListener(this));
		}
	}
}
