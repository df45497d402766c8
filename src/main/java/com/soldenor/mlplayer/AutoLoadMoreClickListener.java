/*
 * Toggles the auto-load-more setting when its row is clicked. It then copies the stored value into
 * that row's checked flag and redraws the app settings list.
 */
package com.soldenor.mlplayer;

import android.view.View;

import com.soldenor.mlplayer.business.CMSettings;

class AutoLoadMoreClickListener implements View.OnClickListener {
	final SettingsFragment outer;
	final SettingsItem item;

	AutoLoadMoreClickListener(SettingsFragment fragment, SettingsItem i) {
		outer = fragment;
		item = i;
	}
	
	@Override
	public void onClick(View v) {
		CMSettings settings = CMSettings.GetInstance();
    	settings.SetAutoLoadMore(!settings.GetAutoLoadMore());
    	
    	// itemId is used as the row's position in appSettings, so it must match the row's index
    	// there.
    	SettingsItem item = (SettingsItem) outer.appSettings.getItem(this.item.itemId);
    	item.checked = settings.GetAutoLoadMore();
    	outer.appSettings.notifyDataSetChanged();
	}

}
