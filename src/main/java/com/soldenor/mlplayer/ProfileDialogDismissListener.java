/*
 * Cancel-button handler in the photo dialog that dismisses ProfileFragment.photoDialog if it is
 * still showing.
 */
package com.soldenor.mlplayer;

import android.view.View;

class ProfileDialogDismissListener implements View.OnClickListener {
    final ProfileFragment owner;
    ProfileDialogDismissListener(ProfileFragment argProfileFragment) {
        owner = argProfileFragment;
    }

    @Override
    public void onClick(View view) {
        // Reads the fragment's current dialog field, which showPhotoDialog replaces on every call.
        if (owner.photoDialog.isShowing()) {
            owner.photoDialog.dismiss();
        }
    }
}
