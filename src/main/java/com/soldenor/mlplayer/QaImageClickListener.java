/*
 * Opens the tapped Q&A item's picture in an image viewer, pushed onto the details area of the
 * activity that holds the adapter's fragment.
 */
package com.soldenor.mlplayer;

import android.view.View;

import com.soldenor.mlplayer.business.TQAItem;

class QaImageClickListener implements View.OnClickListener { 
	final QaListAdapter adapter;
	final TQAItem item;

	QaImageClickListener(QaListAdapter adapter, TQAItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	public void onClick(View v) {
    	final ImageViewerFragment iv = ImageViewerFragment.newInstance(item.GetPic_url(), null);
    	((BaseFragmentActivity)adapter.fragment.getActivity()).PushFragmentToDetails(iv);
	}
}
