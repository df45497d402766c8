/*
 * Browser list adapter for the shake screen. updateLoadingState starts a CMShake request with this
 * adapter as its data listener. OnUpdateDataFinish ends the loading state, hides the bottom panel,
 * re-registers shake detection and decides whether the empty view shows. Adapter and fragment
 * share state through the fragment's package-private fields.
 */
package com.soldenor.mlplayer;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMShake;
import com.soldenor.mlplayer.business.IMCommon;

public class ContentListAdapter extends BrowserBaseAdapter implements IMCommon.IMUpdateDataListener {
	final SettingsFragment2 fragment;
	
	public ContentListAdapter(SettingsFragment2 f, Context context, String id) {
		super(context, id);
		fragment = f;
	}

	@Override
	public void OnUpdateDataProgress(int percent) {
	}

	@Override
	public void OnUpdateDataFinish(int error) {
		fragment.hideLoading();
		fragment.bottomPanel.setVisibility(View.GONE);
		fragment.shakeDetector.register();
		
		fragment.adapter.notifyDataSetChanged();
		fragment.emptyView.setVisibility(View.GONE);
		// Any code other than 0 or 4 shows the failure toast; the empty view then shows only if
		// the list has no rows.
		if (error != 0 && error != 4) {
			Toast.makeText(fragment.getActivity(), fragment.getString(R.string.status_query_fail), Toast.LENGTH_SHORT).show();
			if (fragment.adapter != null && fragment.adapter.getCount() <= 0) {
				fragment.emptyView.setVisibility(View.VISIBLE);
			}
		}
		else {
			if (fragment.adapter != null && fragment.adapter.getCount() <= 0) {
				fragment.emptyView.setVisibility(View.VISIBLE);
			}
			// Code 4 shows the empty view even when rows exist, and also shows the finish toast.
			if (error == 4) {
				fragment.emptyView.setVisibility(View.VISIBLE);
				Toast.makeText(fragment.getActivity(), fragment.getString(R.string.status_finish), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	public void updateLoadingState() {
		// The request object is created once and reused, so each later call re-runs the same
		// CMShake.
		if (fragment.adapter.contentHandler == null) {
			fragment.adapter.contentHandler = new CMShake(this);
		}
		// Stored on the fragment so that onDestroyView and ShakeCheckRunnable can cancel or query
		// it.
		fragment.shakeRequest = (CMShake) fragment.adapter.contentHandler;
		fragment.shakeRequest.Request();
		this.notifyDataSetChanged();		
	}
}
