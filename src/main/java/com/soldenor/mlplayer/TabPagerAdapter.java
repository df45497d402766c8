/*
 * Supplies QaListFragment pages, passing each page's position as its listType. A type 1 owner gets
 * three pages and any other type gets one.
 */
package com.soldenor.mlplayer;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	public ArrayList fragments = new ArrayList();
	final CourseCategoryFragment owner;
	
	public TabPagerAdapter(CourseCategoryFragment fragment, android.support.v4.app.FragmentManager fm) {
		super(fm);
		
		owner = fragment;
	}

	private Fragment newTabFragment(int position) {
		return new QaListFragment(owner, owner, position);
	}

	@Override
	public Fragment getItem(int position) {
		// Pages are cached in the fragments list, so each position returns the same instance.
		// Missing slots are padded with null; for example, asking for position 2 from an empty
		// list adds three nulls and fills slot 2.
		if  (fragments.size() > position){
			Fragment f = (Fragment) fragments.get(position);
			if  (f != null){
				return f;
			}
		}
		while (fragments.size() <= position) {
			fragments.add(null);
		}
		Fragment f;
		f = newTabFragment(position);
		fragments.set(position, f);
		return f;
	}

	@Override
	public int getCount() {
		if (owner.type == 1) {
			return 3;
		} else {
			return 1;
		}
	}
	
}
