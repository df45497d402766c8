/*
 * Menu action that marks the shared CMGlobal item as a favorite for the owner's activity and then
 * closes the owner's menu popup.
 */
package com.soldenor.mlplayer;

import android.view.View;

class FavoriteListener implements View.OnClickListener {

	final BrowserFragment owner;

	FavoriteListener(BrowserFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		CMGlobal cmGlobal = CMGlobal.getInstance();
		cmGlobal.FavoriteItem(owner.getActivity(), cmGlobal.mWmlUIData.item);
		owner.menuPopup.dismiss();
	}
}
