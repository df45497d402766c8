/*
 * Shows a two-entry single-choice dialog, auto then manual, for the full-screen mode and
 * preselects the stored mode; FullScreenChoiceListener writes the pick back.
 */
package com.soldenor.mlplayer;

import android.app.AlertDialog;
import android.view.View;

import com.soldenor.mlplayer.business.CMSettings;

class FullScreenClickListener implements View.OnClickListener {
	final SettingsFragment outer;
	final SettingsItem item;
	
	FullScreenClickListener(SettingsFragment fragment, SettingsItem i) {
		outer = fragment;
		item = i;
	}

	@Override
	public void onClick(View v) {
		CMSettings settings = CMSettings.GetInstance();
    	String[] items = new String[2];
    	items[0] = outer.getString(R.string.settings_full_auto);
    	items[1] = outer.getString(R.string.settings_full_manual);
    	// Modes are 1-based while dialog indices are 0-based, so mode 2 preselects index 1; the
    	// choice listener adds the 1 back.
    	int selected = settings.GetFullScreenMode() - 1;
    	
    	AlertDialog dialog = new AlertDialog.Builder(outer.getActivity())
    		.setIcon(R.drawable.config_nor)
    		.setTitle(outer.getString(R.string.settings_fullscreen))
    		.setSingleChoiceItems(items, selected, new FullScreenChoiceListener(this))
    		.create();
    	
    	dialog.show();
	}

}
