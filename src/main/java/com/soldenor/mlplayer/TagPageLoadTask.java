/*
 * Fills one hot-key page. It clears the page container, then asks the fragment to build a tag view
 * for each of that page's items, at most eight. A fresh usedAreas map keeps tags on this page from
 * overlapping.
 */
package com.soldenor.mlplayer;

import android.graphics.Rect;
import android.util.SparseArray;
import android.widget.FrameLayout;
import android.widget.TextView;

class TagPageLoadTask implements Runnable {
	@Override
	public void run()
	{
		// Cleared first, so a rerun for the same page, as onPageSelected does, replaces the tags
		// instead of adding more.
		this.container.removeAllViews();
		
		SparseArray<Rect> usedAreas = new SparseArray<Rect>();
		int startPos = this.position*8;
		// Page 2 with 19 items starts at 16; only 3 remain, not more than 8, so it ends at 19 and
		// shows 3 tags.
		int endPos = adapter.items.size() - startPos > 8 ? startPos + 8 : adapter.items.size();
		for( int i = startPos, j = 0 ; i < endPos; i ++, j ++ )
		{
			// j restarts at 0 on every page, which keeps the usedAreas keys 0, 1, 2 that
			// createTagView looks up.
			TextView tagTextView = this.adapter.fragment.createTagView( this.adapter.items.get(i), j, usedAreas );
			container.addView(tagTextView);
			tagTextView.setOnClickListener( this.adapter.fragment.tagClickListener );
		}
		
		this.adapter.fragment.pagerAdapter.notifyDataSetChanged();
	}
	
	final HotKeyPagerAdapter adapter;
	final FrameLayout container; 
	final int position;
	
	TagPageLoadTask( HotKeyPagerAdapter adapter, FrameLayout container, int position )
	{
		this.adapter = adapter;
		this.container = container;
		this.position = position;
	}
}
