/*
 * Filter for RecentKeyAdapter. It computes matches on the filter's worker thread from a snapshot
 * of the adapter's items, then publishes them back as the adapter's visible list.
 */
package com.soldenor.mlplayer;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

class ListFilter extends Filter {

	final RecentKeyAdapter Adpt;

	ListFilter(RecentKeyAdapter Adpt) {
		this.Adpt = Adpt;
	}

	protected FilterResults performFiltering(CharSequence qstr) {
		FilterResults vs = new FilterResults();
		// The first filtering run copies the current items into originalItems. Every later query
		// then filters that full snapshot, never an earlier result.
		if (Adpt.originalItems == null) {
			synchronized (Adpt.lock) {
				Adpt.originalItems = new ArrayList(Adpt.items);
			}
		}

		if (qstr == null || qstr.length() == 0) {
			ArrayList<Object> lst;
			synchronized (Adpt.lock) {
				lst = new ArrayList<Object>(Adpt.originalItems);
			}
			vs.values = lst;
			vs.count = lst.size();
		} else {
			String qstrLC = qstr.toString().toLowerCase();
			ArrayList<Object> sugLst = Adpt.originalItems;
			int rng = sugLst.size();
			ArrayList<Object> nsl = new ArrayList<Object>(rng);
			for (int j = 0; j < rng; j++) {
				Object vl = sugLst.get(j);
				String cskl = vl.toString().toLowerCase();
				// Matching ignores case. "Jazz Band" matches "ja" as a prefix, and matches "and"
				// because its word "band" contains it.
				if (cskl.startsWith(qstrLC)) {
					nsl.add(vl);
				} else {
					// match any space-separated word containing the query
					final String[] wrds = cskl.split(" ");
					final int wordCount = wrds.length;
					for (int k = 0; k < wordCount; k++) {
						final String word = wrds[k];
						if (word.indexOf(qstrLC) != -1) {
							nsl.add(vl);
							break;
						}
					}
				}
			}
			vs.values = nsl;
			vs.count = nsl.size();
		}
		return vs;
	}

	@SuppressWarnings("unchecked")
	protected void publishResults(CharSequence qstr,FilterResults vs) {

		Adpt.items=(List<Object>)vs.values;
		// An empty result invalidates the adapter instead of only notifying a change.
		if (vs.count > 0)
		{
			Adpt.notifyDataSetChanged();
		}
		else
		{
			Adpt.notifyDataSetInvalidated();                
		}
		
	}

}
