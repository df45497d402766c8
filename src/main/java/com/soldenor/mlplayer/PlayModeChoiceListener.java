/*
 * Stores the play mode picked in PlayModeClickListener's dialog: index 0 becomes mode 1 (single)
 * and index 1 becomes mode 2 (double). It then rewrites the row summary and refreshes the player
 * list.
 */
package com.soldenor.mlplayer;

import android.content.DialogInterface;

import com.soldenor.mlplayer.business.CMSettings;

class PlayModeChoiceListener implements DialogInterface.OnClickListener {	
	final PlayModeClickListener parent;
	
	PlayModeChoiceListener(PlayModeClickListener p) {
		parent = p;
	}
	   
	@Override
	public void onClick(DialogInterface dialog, int which) {
		CMSettings settings = CMSettings.GetInstance();
    	settings.SetPlayMode(which + 1);
    	
    	SettingsItem item = (SettingsItem) parent.outer.playerSettings.getItem(parent.item.itemId);
    	// Mode 1 maps to the single label; every other value shows as double.
    	item.summary = String.format("<%s>", settings.GetPlayMode() == 1 ? parent.outer.getString(R.string.settings_mode_single) : parent.outer.getString(R.string.settings_mode_double));
    	dialog.dismiss();
    	parent.outer.playerSettings.notifyDataSetChanged();
	}

}
