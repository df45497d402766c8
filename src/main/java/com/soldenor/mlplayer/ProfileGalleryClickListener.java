package com.soldenor.mlplayer;

import android.content.Intent;
import android.view.View;

/**
 * Picks a new avatar from the gallery (request code 2); onPickImageResult crops it. Started
 * through the activity so that the crop result (code 4) also comes back to the fragment.
 */
class ProfileGalleryClickListener implements View.OnClickListener {
    final ProfileFragment owner;
    ProfileGalleryClickListener(ProfileFragment argProfileFragment) {
        owner = argProfileFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Request code 2 separates a gallery pick from the camera's 3 when the result arrives.
        intent.setType("image/*");
        ((BaseFragmentActivity) owner.getActivity()).startFragmentForResult(intent, 2, owner);
        // The choice dialog closes whichever source the user picked.
        owner.photoDialog.dismiss();
    }
}
