/*
 * Handles a tap in MarkDetailFragment's list. It first pops the activity's fragments, then passes
 * the tapped TBrowserItem to the adapter's navigateItem.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.AdapterView;

import com.soldenor.mlplayer.business.TBrowserItem;

class BrowserItemClickListener2 implements AdapterView.OnItemClickListener {
	final MarkDetailFragment	frgm;
	BrowserItemClickListener2(MarkDetailFragment frgm)
	{
		this.frgm=frgm;
	}

	@Override
	public void onItemClick(AdapterView adview, View view, int position,long id) {
		if (frgm.adapter != null) {
			
			((BaseFragmentActivity) frgm.getActivity()).PopFragments();
			frgm.adapter.navigateItem((TBrowserItem) frgm.listView.getAdapter()
					.getItem(position));
		}
	}
}
