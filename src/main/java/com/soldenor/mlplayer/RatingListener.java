/*
 * Menu action that closes the menu, marks the rating button selected and asks the item to rate the
 * course. If the owner is already rated, it only shows the failure toast; otherwise the result
 * returns through the owner's OnRating.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

class RatingListener implements View.OnClickListener {

	final BrowserFragment owner;
	final Button button;

	RatingListener(BrowserFragment owner, Button button) {
		this.owner = owner;
		this.button = button;
	}
	
	@Override
	public void onClick(View v) {
		owner.menuPopup.dismiss();
		button.setSelected(true);
		if (owner.rated) {
			Toast toast = Toast.makeText(owner.getActivity(),
					owner.getString(R.string.str_rate_fail), Toast.LENGTH_SHORT);
			toast.show();
		} else {
			owner.item.RatingCourseinfo();
		}
	}
}
