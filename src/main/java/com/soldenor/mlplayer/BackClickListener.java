/*
 * Click handler that closes the owning activity by calling finish on it, whatever view was
 * clicked.
 */
package com.soldenor.mlplayer;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
	final BaseFragmentActivity activity;
	
	BackClickListener(BaseFragmentActivity owner)
	{
		this.activity = owner;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}

}
