/*
 * Clears the app cache through CMGlobal on click and reports the outcome in a short toast, using
 * settings_clear_suc on success and settings_clear_fail otherwise.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Toast;

class ClearCacheClickListener implements View.OnClickListener {
	final SettingsFragment fragment;
	
	ClearCacheClickListener(SettingsFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		CMGlobal global = CMGlobal.getInstance();
    	if (global.ClearCache() == true) {
    		Toast.makeText(fragment.getActivity(), fragment.getText(R.string.settings_clear_suc).toString(), Toast.LENGTH_SHORT).show();
    	}
    	else {
    		Toast.makeText(fragment.getActivity(), fragment.getText(R.string.settings_clear_fail).toString(), Toast.LENGTH_SHORT).show();
    	}	
	}
	
}
