/*
 * Menu action that hides the keyboard, closes the menu popup and then toggles the comment popup,
 * showing it at the bottom center over the web view when it was hidden.
 */
package com.soldenor.mlplayer;

import android.view.Gravity;
import android.view.View;

class HideMenuListener implements View.OnClickListener {
	
	final BrowserFragment owner;

	HideMenuListener(BrowserFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
	  CMGlobal.HideIME(owner.getActivity(), owner.commentInput);
	  owner.menuPopup.dismiss();
	  if (owner.commentPopup.isShowing())
	    owner.commentPopup.dismiss();
	  else {
	    owner.commentPopup.showAtLocation(owner.webView,
	      Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	    owner.commentPopup.update();
	  }
	}
}
