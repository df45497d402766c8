/*
 * Logs the user out through CMGlobal, passing the hosting activity, when the row is clicked.
 */
package com.soldenor.mlplayer;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {
	final SettingsFragment	fragment;
	
	LogoutClickListener(SettingsFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		CMGlobal.getInstance().LogOut(fragment.getActivity());
	}

}
