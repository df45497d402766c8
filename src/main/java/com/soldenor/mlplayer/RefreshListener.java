/*
 * Click listener that closes the owner's screen through closeScreen.
 */
package com.soldenor.mlplayer;

import android.view.View;

class RefreshListener implements View.OnClickListener {
	
	final BrowserFragment owner;
	
	RefreshListener(BrowserFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.closeScreen();
	}
}
