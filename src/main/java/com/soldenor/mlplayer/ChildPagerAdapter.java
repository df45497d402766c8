/*
 * Supplies one ItemListFragment per page of the host category and caches each fragment by
 * position. getCount and createFragment both branch on host.categoryIndex: -2 gives a single
 * "course" list with an empty id, while any other value gives one page per front child item, typed
 * by the category and keyed by the child's ID.
 */
package com.soldenor.mlplayer;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import java.util.ArrayList;

//子项
class ChildPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

	final ContentFragmentFactory host;
	public ChildPagerAdapter(ContentFragmentFactory host, android.support.v4.app.FragmentManager fm) {
		super(fm);
		this.host = host;
	}

	/**
	 * Cache indexed by page position; null entries are pages not built yet.
	 */
	private ArrayList fragments = new ArrayList();

	@Override
	public Fragment getItem(int index) {
		Fragment parent = null;
		if (fragments.size() > index) {
			parent = (Fragment) fragments.get(index);
			if (parent != null)
				return parent;
		}

		// Pads with nulls so set(index) works past the end; with size 1 and index 3, three nulls
		// are added.
		while (fragments.size() <= index) {
			fragments.add(null);
		}

		parent = createFragment( index );

		fragments.set(index, parent);
		return parent;
	}
	
	private Fragment createFragment( int index )
	{
		ItemListFragment fragment = null;
		// categoryIndex -2 means a single course list, matching the count of 1 in getCount().
		if( host.categoryIndex == -2 )
		{
			fragment = ItemListFragment.newInstance(host,"course","");
		}
		else
		{
			String id = host.categoryItem.GetChildItem(index).GetID();
			fragment = ItemListFragment.newInstance(host,host.categoryItem.GetType(),id);
		}
		return fragment;
	}	
	
	@Override
	public int getCount() {
		int count = 1;
		if(host.categoryIndex == -2 )
			count = 1;
		else
			count = host.categoryItem.FrontChildItemCount();
		return count;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
    }
    
}
