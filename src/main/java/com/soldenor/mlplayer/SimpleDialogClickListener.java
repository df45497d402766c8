/*
 * Shows a new SimpleFragment as a dialog through the hosting activity when the row is clicked;
 * that activity must be a BaseFragmentActivity.
 */
package com.soldenor.mlplayer;

import android.view.View;

class SimpleDialogClickListener implements View.OnClickListener {
	final SettingsFragment	fragment;

	SimpleDialogClickListener(SettingsFragment f) {
		fragment = f;
	}
	
	@Override
	public void onClick(View v) {
		SimpleFragment newFragment = SimpleFragment.newInstance();
		((BaseFragmentActivity)fragment.getActivity()).ShowDialogFragment(newFragment);
	}
}
