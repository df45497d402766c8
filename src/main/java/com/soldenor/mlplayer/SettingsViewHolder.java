/*
 * Caches one settings row's title, summary and checkbox views so SettingsAdapter can refill
 * recycled rows without lookups.
 */
package com.soldenor.mlplayer;

import android.widget.CheckBox;
import android.widget.TextView;

class SettingsViewHolder {
	final SettingsAdapter adapter;
	TextView titleView;
	TextView summaryView;
	CheckBox checkBox;
	
	SettingsViewHolder(SettingsAdapter a) {
		adapter = a;
	}
}
