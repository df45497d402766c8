/*
 * Flips the auto-login setting on click and mirrors the new stored value into the matching
 * checkbox row, which notifyDataSetChanged then redraws.
 */
package com.soldenor.mlplayer;

import android.view.View;

import com.soldenor.mlplayer.business.CMSettings;

class AutoLoginClickListener implements View.OnClickListener {
	final SettingsFragment outer;
	final SettingsItem item;

	AutoLoginClickListener(SettingsFragment fragment, SettingsItem s) {
		outer = fragment;
		item = s;
	}

	@Override
	public void onClick(View v) {
		CMSettings settings = CMSettings.GetInstance();
    	settings.SetAutoLogin(!settings.GetAutoLogin());
    	
    	SettingsItem item = (SettingsItem) outer.appSettings.getItem(this.item.itemId);
    	// The flag is read back from settings rather than negated locally, so the row shows what
    	// was actually stored.
    	item.checked = settings.GetAutoLogin();
    	outer.appSettings.notifyDataSetChanged();
	}

}
