/*
 * Handles a pick in the buffer-time dialog opened by BufferTimeClickListener: it stores the chosen
 * time, rewrites the row summary and closes the dialog.
 */
package com.soldenor.mlplayer;

import android.content.DialogInterface;

import com.soldenor.mlplayer.business.CMSettings;

class BufferTimeChoiceListener implements DialogInterface.OnClickListener {
	final BufferTimeClickListener parent;
	
	BufferTimeChoiceListener(BufferTimeClickListener p) {
		parent = p;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		CMSettings settings = CMSettings.GetInstance();
    	// Maps the choice index to seconds in steps of 30: which 0 gives 30 and which 4 gives 150.
    	settings.SetBufTime((which + 1) * 30);
    	
    	SettingsItem item = (SettingsItem) parent.outer.playerSettings.getItem(parent.item.itemId);
    	// For which 2 the summary reads "<90", then the lang_sec text, then ">".
    	item.summary = String.format("<%d%s>", settings.GetBufTime(), parent.outer.getString(R.string.lang_sec));
    	dialog.dismiss();
    	parent.outer.playerSettings.notifyDataSetChanged();
	}

}
