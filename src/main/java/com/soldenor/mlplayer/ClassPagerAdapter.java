/*
 * Pager adapter that supplies one CourseInfoPage per class item for the CourseTabFragment's pager.
 * The constructor copies the shared content handler from the global browser UI data onto the page.
 * When there is no handler, or the page's model is nonzero, it pages only the single current item.
 * Otherwise it lists every class item the handler fills and sets the page's currentIndex to the
 * current item's position. Fragments are built lazily in getItem and cached by position.
 */
package com.soldenor.mlplayer;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.soldenor.mlplayer.business.TBrowserItem;
import com.soldenor.mlplayer.business.TClassItem;

import java.util.ArrayList;

class ClassPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
	final CourseTabFragment page;
	private ArrayList fragments;
	private ArrayList items;

	public ClassPagerAdapter(CourseTabFragment fragment, android.support.v4.app.FragmentManager fm) {
		super(fm);
		page = fragment;
		fragments = new ArrayList();
		items = new ArrayList();
		page.contentHandler = CMGlobal.getInstance().mBrowserUIData.contentHandler;
		if (page.contentHandler == null || page.model != 0) {
			items.add(CMGlobal.getInstance().mBrowserUIData.item);
			page.currentIndex = 0;
		} else {
			for (int i = 0; i < page.contentHandler.GetItemCount(); i++) {
				TClassItem classItem = new TClassItem();
				// Items the handler fails to fill are skipped, so list positions can differ from
				// handler indices.
				if (page.contentHandler.GetItem(i, classItem)) {
					items.add(classItem);
				}
			}
			page.currentIndex = indexOfItem(CMGlobal.getInstance().mBrowserUIData.item);
		}
	}

	private int indexOfItem(TBrowserItem item) {
		// Stays -1 when no ID matches, so currentIndex can be -1 if the current item is not among
		// the handler's items.
		int result = -1;
		for (int i = 0; i < items.size(); i++) {
			TBrowserItem curItem = (TBrowserItem) items.get(i);
			if (item.GetID().equals(curItem.GetID())) {
				result = i;
				break;
			}
		}
		return result;
	}

	private Fragment createFragment(int position) {
		CourseInfoPage frag = new CourseInfoPage(page, page,
				(TClassItem) items.get(position));
		return frag;
	}

	@Override
	public Fragment getItem(int position) {
		if (fragments.size() > position) {
			Fragment frag = (Fragment) fragments.get(position);
			if (frag != null)
				return frag;
		}
		// Pads the cache with nulls so that set at this position is in range; e.g. a cache of size
		// 1 asked for position 3 grows to size 4.
		while (fragments.size() <= position)
			fragments.add(null);
		Fragment frag = createFragment(position);
		fragments.set(position, frag);
		return frag;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public int getCount() {
		return items.size();
	}
}
