/*
 * Click listener that shows the course-info message as a short toast in the owner's activity.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Toast;

class InfoToastListener implements View.OnClickListener {
	
	final BrowserFragment owner;

	InfoToastListener(BrowserFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(owner.getActivity(), owner.getString(R.string.courseinfo_toast), Toast.LENGTH_SHORT).show();
	}
}
