/*
 * Runnable that asks the owner's content adapter to search the owner's keyword within the given
 * title as category.
 */
package com.soldenor.mlplayer;

class CourseListLoadTask implements Runnable {
	
	@Override
	public void run() {
		this.owner.contentAdapter.searchCategory(this.owner.keyword, this.title);
	}
	
	final SearchResultFragment owner;
	final String title;
	
	CourseListLoadTask( SearchResultFragment owner, final String title )
	{
		this.owner = owner;
		this.title = title;
	}
}
