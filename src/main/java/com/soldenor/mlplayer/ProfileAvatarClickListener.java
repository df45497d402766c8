/*
 * Avatar click handler that opens the profile fragment's photo-source dialog.
 */
package com.soldenor.mlplayer;

import android.view.View;

class ProfileAvatarClickListener implements View.OnClickListener {
    final ProfileFragment owner;
    ProfileAvatarClickListener(ProfileFragment argProfileFragment) {
        owner = argProfileFragment;
    }

    @Override
    public void onClick(View view) {
        owner.showPhotoDialog();
    }
}
