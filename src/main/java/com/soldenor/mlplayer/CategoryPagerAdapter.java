/*
 * Supplies a two-page pager whose pages are ExamExerciseListFragment instances tied to the owning
 * CategoryPagerFragment: page 0 shows the exam list and every other position the exercise list.
 * Each fragment is built on first request and then cached by position.
 */
package com.soldenor.mlplayer;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

class CategoryPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	final CategoryPagerFragment owner;

	/**
	 * Cache indexed by position. A slot holds null until that page is requested, and
	 * onPageSelected also reads pages through getItem.
	 */
	private ArrayList fragments = new ArrayList();

	public CategoryPagerAdapter(CategoryPagerFragment fragment, android.support.v4.app.FragmentManager supportfragmentmanager) {
		super(supportfragmentmanager);
		owner = fragment;
	}

	private int getFragmentType(int position) {
		switch(position) {
		case 0:
			return R.id.category_pager_item_exam;
		case 1:
			return R.id.category_pager_item_exercise;
		default:
			return R.id.category_pager_item_exercise;
		}
	}
	
	private Fragment createFragment(int position) {
		 return ExamExerciseListFragment.newInstance(owner, getFragmentType(position));
	}

	@Override
	public Fragment getItem(int position) {
		Fragment f;
		if (fragments.size() > position) {
			f = (Fragment) fragments.get(position);
			if (f != null) {
				return f;
			}
		}

		// Pads the list with nulls so that set(position) stays in range; for example, an empty
		// list asked for position 1 grows to two slots.
		while (fragments.size() <= position) {
			fragments.add(null);
		}

		f = createFragment(position);
		fragments.set(position, f);
		return f;
	}

	@Override
	public int getCount() {
		return 2;
	}
}
