package com.soldenor.mlplayer;

import android.content.Context;
import android.view.View;

import com.soldenor.mlplayer.business.CMGeneral;
import com.soldenor.mlplayer.business.CMSettings;

/**
 * Checkbox row that toggles new-content notices and starts or stops push to match.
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
    	// Push is started only when enabling while online; disabling stops it whatever the network
    	// state.
    	if (item.checked) {
    		if (!general.IsOffline()) {
    			cn.jpush.android.api.JPushInterface.resumePush((Context) outer.getActivity());
    		}
    	}
    	else {
    		cn.jpush.android.api.JPushInterface.stopPush(outer.getActivity());
    	}
    	
    	outer.appSettings.notifyDataSetChanged();
	}

}
