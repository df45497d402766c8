/*
 * Checks for an app update on click. When offline it shows a toast; otherwise it runs the update
 * agent with its own popup turned off and UpdateResponseListener handling the result.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.soldenor.mlplayer.business.CMGeneral;

class UpdateCheckClickListener implements View.OnClickListener {
	final SettingsFragment	fragment;
	
	UpdateCheckClickListener(SettingsFragment f) {
		fragment = f;
	}

	@Override
	public void onClick(View v) {
		CMGeneral general = new CMGeneral();
    	if (general.IsOffline() == true)
    		Toast.makeText(fragment.getActivity(), fragment.getString(R.string.status_offline), Toast.LENGTH_SHORT).show();
    	else {
	    	// Updates are allowed on any network, and the automatic popup is off so that the
	    	// listener decides what to show.
	    	UmengUpdateAgent.setUpdateOnlyWifi(false);
	    	UmengUpdateAgent.setUpdateAutoPopup(false);
	    	UmengUpdateAgent.setUpdateListener(new UpdateResponseListener(UpdateCheckClickListener.this));
	    	UmengUpdateAgent.update(fragment.getActivity());
    	}
	}
	
}
