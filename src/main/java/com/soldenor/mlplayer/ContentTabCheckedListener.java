/*
 * Shows the page of a newly checked tab and scrolls the tab row so that tab is visible. The
 * checked button's id serves as the page index, so button ids must equal page positions.
 */
package com.soldenor.mlplayer;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;

/**
 * 切换分页的处理
 * 
 */
class ContentTabCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final ContentFragmentFactory owner;

	ContentTabCheckedListener(ContentFragmentFactory owner) {
		this.owner = owner;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int radio) {
		owner.selectedIndex = radio;

		owner.viewPager.setCurrentItem(owner.selectedIndex);
		AbstractFragment fragment = (AbstractFragment) owner.pagerAdapter.getItem(owner.selectedIndex);
		View buttonView = group.findViewById(radio);
		ViewParent parentView = group.getParent();
		if (parentView == null
				|| !(parentView instanceof HorizontalScrollView)) {
			return;
		}
		Rect rect = new Rect();
		buttonView.getDrawingRect(rect);
		HorizontalScrollView scrollView = (HorizontalScrollView) parentView;
		// The button's own bounds, handed to the scroll view, make it scroll just enough to show
		// the button whole.
		scrollView.requestChildRectangleOnScreen(buttonView, rect, false);
	}
}
