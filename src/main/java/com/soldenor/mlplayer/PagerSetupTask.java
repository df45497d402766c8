/*
 * Deferred pager setup. It makes the hot-key adapter both adapter and page-change listener of the
 * tag pager, then fills the hot keys.
 */
package com.soldenor.mlplayer;

class PagerSetupTask implements Runnable {
	
	@Override
	public void run() {
		this.owner.tagPager.setAdapter(this.owner.pagerAdapter);
		this.owner.tagPager.setOnPageChangeListener(this.owner.pagerAdapter);

		this.owner.populateHotKeys();
	}
	
	final SearchFragment owner;
	
	PagerSetupTask( SearchFragment fragment )
    {
    	super();
    	this.owner = fragment;
    }
}
