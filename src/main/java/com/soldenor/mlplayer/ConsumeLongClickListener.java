package com.soldenor.mlplayer;

import android.view.View;

// Consumes long clicks on the web view
class ConsumeLongClickListener implements View.OnLongClickListener {
	
	final BrowserFragment owner;
	
	ConsumeLongClickListener(BrowserFragment owner) {
		this.owner = owner;
	}

	@Override
	public boolean onLongClick(View v) {
		// Process every long click
		return true;
	}
}
