/*
 * Dials the fixed support number through CMGlobal when the contact screen's call button is tapped.
 */
package com.soldenor.mlplayer;

import android.view.View;

class CallButtonClickListener implements View.OnClickListener
{
	final ContactFragment owner;
	
	CallButtonClickListener( ContactFragment owner )
	{
		this.owner=owner;
	}
	
	@Override
	public void onClick(View v)
	{
		CMGlobal.getInstance().MakeCall( this.owner.getActivity(), "400-123-4567");
	}
}
