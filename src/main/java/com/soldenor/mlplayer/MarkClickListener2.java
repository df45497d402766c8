package com.soldenor.mlplayer;

import android.view.View;

import com.soldenor.mlplayer.business.TBrowserItem;

/**
 * Opens the detail page of an item's mark. Requires the adapter's context to be a BaseFragmentActivity.
 */
class MarkClickListener2 implements View.OnClickListener {
	final BrowserBaseAdapter host;
	final TBrowserItem item;

	MarkClickListener2(BrowserBaseAdapter host, TBrowserItem item) {
		this.host = host;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		MarkDetailFragment newFragment = MarkDetailFragment.newInstance(
				item.GetMarkTitle(), item.GetMarkID());
		((BaseFragmentActivity) host.context).PushFragmentToDetails(newFragment);
	}

}
