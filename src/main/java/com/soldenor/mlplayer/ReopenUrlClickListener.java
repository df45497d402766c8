/*
 * Right-button handler for WebPageFragment that opens the host's plain url in a new
 * WebPageFragment with no detail URL; it does nothing when url is empty.
 */
package com.soldenor.mlplayer;

import android.view.View;

class ReopenUrlClickListener implements View.OnClickListener {
	final WebPageFragment host;

	ReopenUrlClickListener(WebPageFragment host) {
		super();
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (!host.url.equals("")) {
			WebPageFragment newFragment = WebPageFragment.newInstance("",
					host.url);
			((BaseFragmentActivity) host.getActivity()).PushFragmentToDetails(newFragment);
		}
	}
}
