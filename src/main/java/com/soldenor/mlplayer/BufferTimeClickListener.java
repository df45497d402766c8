/*
 * Opens a single-choice dialog of five buffer times, 30 to 150 seconds, with the current value
 * preselected; BufferTimeChoiceListener applies the pick.
 */
package com.soldenor.mlplayer;

import android.app.AlertDialog;
import android.view.View;

import com.soldenor.mlplayer.business.CMSettings;

class BufferTimeClickListener implements View.OnClickListener {
	final SettingsFragment	outer;
	final SettingsItem item;
	
	BufferTimeClickListener(SettingsFragment fragment, SettingsItem i) {
		outer = fragment;
		item = i;
	}

	@Override
	public void onClick(View v) {
		CMSettings settings = CMSettings.GetInstance();
    	int times = settings.GetBufTime();
    	String[] items = new String[5];

    	// Stays 0, the 30-second entry, when the stored time matches none of the five values, e.g.
    	// 45 or 200.
    	int selected = 0;
    	for (int i = 0; i < 5; i++) {
    		if (times == (i + 1) * 30)
    			selected = i;
    		// Labels use the same (i + 1) * 30 rule that the choice listener uses to store, so
    		// dialog index and value stay in step.
    		items[i] = (i + 1) * 30 + outer.getString(R.string.lang_sec);
    	}
    	
    	AlertDialog dialog = new AlertDialog.Builder(outer.getActivity())
    		.setIcon(R.drawable.config_nor)
    		.setTitle(outer.getString(R.string.settings_mode))
    		.setSingleChoiceItems(items, selected, new BufferTimeChoiceListener(this))
    		.create();
    	
    	dialog.show();
	}
}
