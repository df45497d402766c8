/*
 * Forwards a list tap to the adapter's navigateItem with the item at the tapped position.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.AdapterView;

import com.soldenor.mlplayer.business.TBrowserItem;

class ListItemClickListener3 implements AdapterView.OnItemClickListener {
	final ItemListFragment host;
	
	ListItemClickListener3( ItemListFragment host )
	{
		this.host = host;
	}
	@Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id) {
        if (host.adapter != null) {
            // The item comes from listView.getAdapter(), which wraps the adapter because of the
            // header view, so positions are shifted past the header.
            host.adapter.navigateItem((TBrowserItem) host.listView.getAdapter().getItem(position));
        }
    }

}
