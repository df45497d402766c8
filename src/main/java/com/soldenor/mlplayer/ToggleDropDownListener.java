/*
 * Right-button action that toggles the menu popup, showing it as a drop-down below the clicked
 * view, 15 pixels down.
 */
package com.soldenor.mlplayer;

import android.view.View;

class ToggleDropDownListener implements View.OnClickListener {
	
	final BrowserFragment owner;

	ToggleDropDownListener(BrowserFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		if(owner.menuPopup.isShowing()) {
		  owner.menuPopup.dismiss();
		}
		else {
		  owner.menuPopup.showAsDropDown(v, 0, 15);
		  owner.menuPopup.update();
		}
	}
}
