/*
 * Applies a pick from the full-screen dialog: index 0 stores mode 1 (auto) and index 1 stores mode
 * 2 (manual). It then rebuilds the row summary and refreshes the list.
 */
package com.soldenor.mlplayer;

import android.content.DialogInterface;

import com.soldenor.mlplayer.business.CMSettings;

class FullScreenChoiceListener implements DialogInterface.OnClickListener {
	final FullScreenClickListener parent;
	
	FullScreenChoiceListener(FullScreenClickListener f) {
		parent = f;		
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CMSettings settings = CMSettings.GetInstance();
    	settings.SetFullScreenMode(which + 1);
    	
    	SettingsItem item = (SettingsItem) parent.outer.playerSettings.getItem(parent.item.itemId);
    	// Any stored mode other than 1 is labelled manual.
    	item.summary = String.format("<%s>", settings.GetFullScreenMode() == 1 ? parent.outer.getString(R.string.settings_full_auto) : parent.outer.getString(R.string.settings_full_manual));
    	dialog.dismiss();
    	parent.outer.playerSettings.notifyDataSetChanged();
	}

}
