/*
 * Moves the pager to the page that matches the checked tab, found by the tab's index among the
 * group's children, and stores that index in currentIndex.
 */
package com.soldenor.mlplayer;

import android.widget.RadioGroup;

// 顶部按钮被选中
class TabCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final CourseCategoryFragment fragment;
	
	TabCheckedListener(CourseCategoryFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (fragment.pagerAdapter != null) {
			fragment.currentIndex = group.indexOfChild(group.findViewById(checkedId));
			fragment.viewPager.setCurrentItem(fragment.currentIndex);
		}
	}
}
