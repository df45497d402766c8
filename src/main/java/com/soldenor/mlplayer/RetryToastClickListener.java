/*
 * Retry-button handler for WebPageFragment that only shows a short network-error toast and does
 * not reload the page.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Toast;

class RetryToastClickListener implements View.OnClickListener {
	final WebPageFragment host;

	RetryToastClickListener(WebPageFragment host) {
		super();
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(host.getActivity(), host.getString(R.string.network_error),
				Toast.LENGTH_SHORT).show();
	}
}
