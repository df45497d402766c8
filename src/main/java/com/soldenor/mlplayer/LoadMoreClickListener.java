/*
 * Footer button handler that asks the adapter for more data only when no load is already running.
 */
package com.soldenor.mlplayer;

import android.view.View;

class LoadMoreClickListener implements View.OnClickListener {
	final LoadMoreAdapter host;

	LoadMoreClickListener(LoadMoreAdapter host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		if (!host.loading) {
			host.loadMore();
		}
	}

}
