/*
 * Opens the password-reset screen as a dialog over the settings screen's activity when its entry
 * is tapped.
 */
package com.soldenor.mlplayer;

import android.view.View;

class OpenResetPasswordClickListener implements View.OnClickListener {
	final SettingsFragment fragment;
	
	OpenResetPasswordClickListener(SettingsFragment f) {
		fragment = f;	
	}
	
	@Override
	public void onClick(View v) {
		ResetPasswordFragment newFragment = ResetPasswordFragment.newInstance();
		((BaseFragmentActivity)fragment.getActivity()).ShowDialogFragment(newFragment);
	}
	
}
