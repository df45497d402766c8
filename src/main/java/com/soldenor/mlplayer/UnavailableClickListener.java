/*
 * Shows a short unavailable message for the news fragment. NewsWebViewClient attaches it to the
 * retry button after a load error.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Toast;

class UnavailableClickListener implements View.OnClickListener
{
	final NewsFragment fragment;
	
	UnavailableClickListener(NewsFragment nf)
	{
		fragment = nf;
	}
	
	public void onClick(View v)
	{
		Toast.makeText(fragment.getActivity(), fragment.getString(R.string.msg_unavailable), Toast.LENGTH_SHORT).show();
	}
}
