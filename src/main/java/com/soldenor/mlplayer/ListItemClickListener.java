/*
 * On a tap in the shake result list, stops shake detection, pops the activity's fragments and
 * navigates to the tapped TBrowserItem through the fragment's adapter. Nothing happens while the
 * adapter is null.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.AdapterView;

import com.soldenor.mlplayer.business.TBrowserItem;

class ListItemClickListener implements AdapterView.OnItemClickListener {
	final SettingsFragment2 fragment;
	
	ListItemClickListener(SettingsFragment2 f) {
		fragment = f;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (fragment.adapter != null) {
			// Detection is stopped before leaving so that no further shakes reach this screen.
			fragment.shakeDetector.unregister();
			((BaseFragmentActivity)fragment.getActivity()).PopFragments();			
        	fragment.adapter.navigateItem((TBrowserItem) fragment.listView.getAdapter().getItem(position));
		}
	}
}
