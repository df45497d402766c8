/*
 * Item click handler for BrowserListFragment2. It pops the fragment stack, then opens the tapped
 * row's item through the adapter, and does nothing while the host has no adapter.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.AdapterView;

import com.soldenor.mlplayer.business.TBrowserItem;

class ListItemClickListener2 implements AdapterView.OnItemClickListener {
	final BrowserListFragment2 host;

	ListItemClickListener2(BrowserListFragment2 user) {
		this.host = user;
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position,
			long id) {
		if (host.adapter != null) {
			((BaseFragmentActivity) host.getActivity()).PopFragments();
			host.adapter.navigateItem((TBrowserItem) host.listView
					.getAdapter().getItem(position));
		}
	}
}
