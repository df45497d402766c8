/*
 * Turns the update agent's status code into feedback for the user. An available update opens the
 * agent's update dialog, while no update, no Wi-Fi and timeout each show their own toast.
 */
package com.soldenor.mlplayer;

import android.widget.Toast;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

class UpdateResponseListener implements UmengUpdateListener {
	final UpdateCheckClickListener parent;
	
	UpdateResponseListener(UpdateCheckClickListener p) {
		parent = p;
	}
	
	@Override
    public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
        // Codes other than 0 to 3 match no case and give no feedback.
        switch (updateStatus) {
        case 0: // has update
            // Only this case uses updateInfo; the toasts use string resources alone.
            UmengUpdateAgent.showUpdateDialog(parent.fragment.getActivity(), updateInfo);
            break;
        case 1: // has no update
            Toast.makeText(parent.fragment.getActivity(), parent.fragment.getString(R.string.settings_no_update), Toast.LENGTH_SHORT).show();
            break;
        case 2: // none wifi
            Toast.makeText(parent.fragment.getActivity(), parent.fragment.getString(R.string.settings_no_wifi), Toast.LENGTH_SHORT).show();
            break;
        case 3: // time out
            Toast.makeText(parent.fragment.getActivity(), parent.fragment.getString(R.string.settings_update_timeout), Toast.LENGTH_SHORT).show();
            break;
        }
    }
}
