/*
 * Scrolls the tab strip so the selected tab sits one tab width from the left edge, using that
 * tab's width times (selectedIndex - 1), on the assumption that all tabs are equally wide.
 */
package com.soldenor.mlplayer;

/**
 * 滚动到当前选择项
 * 
 */
class ScrollToCurrentRunnable implements Runnable {
	final ContentFragmentFactory owner;

	ScrollToCurrentRunnable(ContentFragmentFactory owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		int offset = owner.tabGroup.getChildAt(owner.selectedIndex)
				.getWidth() * (owner.selectedIndex-1);
		owner.tabScrollView.smoothScrollTo(offset, 0);
	}
}
