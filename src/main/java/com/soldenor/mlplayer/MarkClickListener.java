/*
 * Opens a MarkDetailFragment for the mark title and mark ID of a course result row, pushing it
 * through the adapter's context as a BaseFragmentActivity.
 */
package com.soldenor.mlplayer;

import android.view.View;

import com.soldenor.mlplayer.business.TBrowserItem;

class MarkClickListener implements View.OnClickListener
{
	final BrowserListAdapter2 adapter;
	
	final TBrowserItem item;
	
	MarkClickListener( BrowserListAdapter2 adapter, TBrowserItem item )
	{
		this.adapter=adapter;
		this.item=item;
	}
	
	@Override
	public void onClick(View v)
	{
		MarkDetailFragment frag = MarkDetailFragment.newInstance(this.item.GetMarkTitle(), this
				.item.GetMarkID());

		((BaseFragmentActivity) this.adapter.context).PushFragmentToDetails(frag);

	}
}
