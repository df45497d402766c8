/*
 * Runnable that starts the owner's question adapter searching for the owner's keyword.
 */
package com.soldenor.mlplayer;

class QaListLoadTask implements Runnable {
	
	@Override
	public void run() {
		this.owner.qaAdapter.search(this.owner.keyword);
	}
	
	final SearchResultFragment owner;
	
	QaListLoadTask( SearchResultFragment owner )
	{
		this.owner = owner;
	}
}
