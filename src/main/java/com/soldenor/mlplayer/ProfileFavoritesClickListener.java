/*
 * Favorites menu handler that opens a FavoritesFragment titled with the favorites label in the
 * activity's detail area.
 */
package com.soldenor.mlplayer;

import android.view.View;

class ProfileFavoritesClickListener implements View.OnClickListener {
    final ProfileFragment owner;
    ProfileFavoritesClickListener(ProfileFragment argProfileFragment) {
        owner = argProfileFragment;
    }

    @Override
    public void onClick(View v) {
        // The hosting activity must be a BaseFragmentActivity for this cast to succeed.
        FavoritesFragment fragment = FavoritesFragment.newInstance(owner.getString(R.string.str_profile_formattachdefine_02));
        ((BaseFragmentActivity) owner.getActivity()).PushFragmentToDetails(fragment);
    }
}
