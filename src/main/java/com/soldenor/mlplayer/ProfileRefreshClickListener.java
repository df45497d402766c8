/*
 * Refresh-button handler for the profile screen: it shows the spinner, hides the refresh button
 * and asks CMMyInfo to update. The result arrives in ProfileFragment.OnUpdateDataFinish.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMGeneral;

class ProfileRefreshClickListener implements View.OnClickListener {
    final ProfileFragment owner;
    ProfileRefreshClickListener(ProfileFragment argProfileFragment) {
        owner = argProfileFragment;
    }

    @Override
    public void onClick(View v) {
        CMGeneral util = new CMGeneral();
        // When offline it only warns; the update request below is still made.
        if (util.IsOffline()) {
            Toast.makeText(owner.getActivity(), owner.getString(R.string.pa_profile_stringid_08),
                    Toast.LENGTH_SHORT).show();
        }

        owner.progressBar.setVisibility(View.VISIBLE);
        // Hidden until OnUpdateDataFinish shows the button again, which prevents overlapping
        // refreshes from this button.
        owner.hideRightButton();
        owner.myInfo.UpdateData();
    }
}
