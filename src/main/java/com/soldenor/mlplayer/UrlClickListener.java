/*
 * Opens the ranking page for an exam detail in a browser fragment, using a URL taken from the
 * detail fragment's arguments.
 */
package com.soldenor.mlplayer;

import android.view.View;

import com.soldenor.mlplayer.business.CMGeneral;

class UrlClickListener implements View.OnClickListener
{
	final ItemDetailFragment detail;
	UrlClickListener(ItemDetailFragment detail)
	{
		this.detail = detail;
	}
	
	@Override
	public void onClick(View arg0)
	{
		String strUrl = this.detail.getArguments().getString("url");
		// A missing or empty url argument makes the click do nothing.
		if (strUrl != null && !strUrl.equals("")) {
			// The URL is passed through FormatUrlBySID before the browser fragment opens it.
			strUrl = new CMGeneral().FormatUrlBySID(strUrl);
			
			BrowserFragment browserFragment = BrowserFragment.newInstance(this.detail.getString(R.string.ranking), strUrl, "", "", "", "", "", false, 1);
			((BaseFragmentActivity)this.detail.getActivity()).PushFragmentTo(browserFragment, null, 0);
		}
	}
}
