/*
 * Starts the update on the owning update screen when the view is clicked.
 */
package com.soldenor.mlplayer;

import android.view.View;

class UpdateClickListener implements View.OnClickListener {
	final CMUpdateUI updateUI;
	UpdateClickListener(CMUpdateUI updateUI)
	{
		this.updateUI = updateUI;
	}
	
	public void onClick(View v) {
		updateUI.startUpdate();
	}
}
