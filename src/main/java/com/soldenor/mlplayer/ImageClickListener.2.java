package com.soldenor.mlplayer;

import android.view.View;

import com.soldenor.mlplayer.business.TQAItem;

class ImageClickListener implements View.OnClickListener { 
	final QaListAdapter adapter;
	final TQAItem item;

	ImageClickListener(QaListAdapter adapter, TQAItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	/**
	 * Opens the full image, not the thumbnail shown in the row.
	 */
	public void onClick(View v) {
    	final ImageViewerFragment iv = ImageViewerFragment.newInstance(item.GetPic_url(), null);
    	((HostActivity)adapter.fragment.h()).PushFragmentToDetails(iv);
	}
}
