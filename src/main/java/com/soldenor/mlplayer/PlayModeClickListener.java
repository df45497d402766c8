/*
 * Builds the play-mode picker with single and double entries and preselects the stored mode minus
 * one. The dialog reuses the settings_mode title, and PlayModeChoiceListener applies the result.
 */
package com.soldenor.mlplayer;

import android.app.AlertDialog;
import android.view.View;

import com.soldenor.mlplayer.business.CMSettings;

class PlayModeClickListener implements View.OnClickListener {
	final SettingsFragment outer;
	final SettingsItem item;
	
	PlayModeClickListener(SettingsFragment fragment, SettingsItem i) {
		outer = fragment;
		item = i;
	}

	@Override
	public void onClick(View v) {
		CMSettings settings = CMSettings.GetInstance();
    	String[] items = new String[2];
    	items[0] = outer.getString(R.string.settings_mode_single);
    	items[1] = outer.getString(R.string.settings_mode_double);
    	// Stored mode 1 selects index 0; a stored value outside 1 to 2 gives an index outside the
    	// two entries.
    	int selected = settings.GetPlayMode() - 1;
    	
    	AlertDialog dialog = new AlertDialog.Builder(outer.getActivity())
    		.setIcon(R.drawable.config_nor)
    		.setTitle(outer.getString(R.string.settings_mode))
    		.setSingleChoiceItems(items, selected, new PlayModeChoiceListener(this))
    		.create();
    	
    	dialog.show();
	}
}
