/*
 * Forwards a tap on a browser list row to the adapter's openItem, passing the item at that
 * position. While the fragment has no adapter yet, the tap is ignored.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.AdapterView;

import com.soldenor.mlplayer.business.TBrowserItem;

class BrowserItemClickListener implements AdapterView.OnItemClickListener {
	final BrowserListFragment fragment;

	BrowserItemClickListener(BrowserListFragment browserListFragment) {
		fragment = browserListFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (fragment.adapter != null) {
			TBrowserItem curitem = (TBrowserItem) fragment.listView
					.getAdapter().getItem(position);
			fragment.adapter.openItem(curitem);
		}
	}
}
