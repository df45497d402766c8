/*
 * Study menu handler that opens a CourseCategoryFragment (arguments 1 and null) in the hosting
 * BaseFragmentActivity's detail area.
 */
package com.soldenor.mlplayer;

import android.view.View;

class ProfileStudyClickListener implements View.OnClickListener {
    final ProfileFragment owner;
    ProfileStudyClickListener(ProfileFragment argProfileFragment) {
        owner = argProfileFragment;
    }

    @Override
    public void onClick(View v) {
        CourseCategoryFragment fragment = CourseCategoryFragment.newInstance( 1, null );
        ((BaseFragmentActivity) owner.getActivity()).PushFragmentToDetails(fragment);
    }
}
