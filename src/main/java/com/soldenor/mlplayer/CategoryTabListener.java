/*
 * Turns a checked radio button into its child index, stores that as the owner's selectedIndex, and
 * moves the owner's pager to that page.
 */
package com.soldenor.mlplayer;

import android.widget.RadioGroup;

class CategoryTabListener implements RadioGroup.OnCheckedChangeListener {
	final CategoryPagerFragment owner;

	CategoryTabListener(CategoryPagerFragment fragment) {
		owner = fragment;
	}

	public void onCheckedChanged(RadioGroup rg, int id) {
		owner.selectedIndex = rg.indexOfChild(rg.findViewById(id));
		owner.viewPager.setCurrentItem(owner.selectedIndex);
	}
}
