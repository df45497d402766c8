/*
 * Runnable that asks the owner's content adapter to search every category for the owner's keyword.
 */
package com.soldenor.mlplayer;

class NewsListLoadTask implements Runnable {
	
	@Override
	public void run() {
		this.owner.contentAdapter.searchAll(this.owner.keyword);
	}
	
	final SearchResultFragment owner;
	
	NewsListLoadTask( SearchResultFragment owner )
	{
		this.owner = owner;
	}
}
