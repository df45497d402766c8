/*
 * Turns the new-content setting over on click and sets the row's checked flag from the stored
 * value. When it turns on, push resumes only if CMGeneral reports online, and CMBackService is
 * started. When it turns off, both push and the service are stopped.
 */
package com.soldenor.mlplayer;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.soldenor.mlplayer.business.CMGeneral;
import com.soldenor.mlplayer.business.CMSettings;

/**
 * Checkbox row that toggles new-content notices and starts or stops push and the new-content
 * service to match.
 */
class NewContentClickListener implements View.OnClickListener {
	final SettingsFragment outer;
	final SettingsItem item;
	
	NewContentClickListener(SettingsFragment	fragment, SettingsItem i) {
		outer = fragment;
		item = i;
	}

	@Override
	public void onClick(View v) {
		CMGeneral general = new CMGeneral();
    	
    	CMSettings settings = CMSettings.GetInstance();
    	settings.SetNewContent(!settings.GetNewContent());
    	
    	SettingsItem item = (SettingsItem) outer.appSettings.getItem(this.item.itemId);
    	item.checked = settings.GetNewContent();
    	if (item.checked) {
    		// When offline, push is not resumed, but the background service is still started
    		// below.
    		if (!general.IsOffline()) {
    			cn.jpush.android.api.JPushInterface.resumePush((Context) outer.getActivity());
    		}
    		outer.getActivity().startService(new Intent(outer.getActivity(), CMBackService.class));
    	}
    	else {
    		// Stopping happens whatever the network state.
    		cn.jpush.android.api.JPushInterface.stopPush(outer.getActivity());
    		outer.getActivity().stopService(new Intent(outer.getActivity(), CMBackService.class));
    	}
    	
    	// The refresh comes last so the row redraws with the checked flag set above.
    	outer.appSettings.notifyDataSetChanged();
	}

}
