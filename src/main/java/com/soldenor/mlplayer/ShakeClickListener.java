/*
 * Toggles the shake setting and starts or stops the main UI's shake overlay to match, then
 * refreshes the app settings list.
 */
package com.soldenor.mlplayer;

import android.view.View;

import com.soldenor.mlplayer.business.CMGeneral;
import com.soldenor.mlplayer.business.CMSettings;

class ShakeClickListener implements View.OnClickListener {
	final SettingsFragment outer;
	final SettingsItem item;
	
	ShakeClickListener(SettingsFragment fragment, SettingsItem i) {
		outer = fragment;
		item = i;
	}

	@Override
	public void onClick(View v) {
		CMGeneral general = new CMGeneral();
		CMSettings settings = CMSettings.GetInstance();
    	settings.SetShake(!settings.GetShake());
    	
    	SettingsItem item = (SettingsItem) outer.appSettings.getItem(this.item.itemId);
    	item.checked = settings.GetShake();
    	if (item.checked) {
    		// Turning the setting on registers the overlay only when online and the overlay
    		// exists; when offline it stays unregistered even though the setting reads on.
    		if (!general.IsOffline() && CMMainUI.overlayView != null) {
    			CMMainUI.overlayView.register();
    		}
    	}
    	else {
    		// Turning the setting off unregisters the overlay whenever it exists, whatever the
    		// network state.
    		if (CMMainUI.overlayView != null)
    			CMMainUI.overlayView.unregister();
    	}
    	outer.appSettings.notifyDataSetChanged();
	}

}
