/*
 * Callback for hot-key loading. When loading finishes with code 0, it marks hot keys as loaded and
 * fills the search fragment's pager.
 */
package com.soldenor.mlplayer;

import com.soldenor.mlplayer.business.IMCommon;

class HotKeyUpdateListener implements IMCommon.IMUpdateDataListener {
	
	@Override
	public void OnUpdateDataFinish( int lParam)
	{
		if( lParam == 0 )
		{
			// The flag is static, so later SearchFragment instances skip requesting hot keys
			// again.
			SearchFragment.hotKeysLoaded = true;

			this.owner.populateHotKeys();	
		}
	}
	
	@Override
	public void OnUpdateDataProgress(int lParam)
	{
	}
	
	final SearchFragment owner;

    HotKeyUpdateListener( SearchFragment fragment )
    {
    	super();
    	owner = fragment;
    }
}
