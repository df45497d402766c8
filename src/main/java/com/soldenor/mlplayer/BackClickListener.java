package com.soldenor.mlplayer;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
	final HostActivity activity;
	
	BackClickListener(HostActivity owner)
	{
		this.activity = owner;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}

}
