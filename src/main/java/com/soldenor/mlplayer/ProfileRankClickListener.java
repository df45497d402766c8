/*
 * Credit-area click handler that opens a web page for the user's detail and rank URLs, each
 * formatted by CMGeneral.FormatUrlBySID, in the activity's detail area.
 */
package com.soldenor.mlplayer;

import android.view.View;

import com.soldenor.mlplayer.business.CMGeneral;

class ProfileRankClickListener implements View.OnClickListener {
    final ProfileFragment owner;
    ProfileRankClickListener(ProfileFragment argProfileFragment) {
        owner = argProfileFragment;
    }

    @Override
    public void onClick(View view) {
        String url = owner.myInfo.GetDetailUrl();
        String url1 = owner.myInfo.GetRankUrl();

        // Only a non-empty detail URL opens the page; an empty one makes the click do nothing,
        // whatever the rank URL holds.
        if (!url.equals("")){

            CMGeneral util = new CMGeneral();
            String targetUrl = util.FormatUrlBySID(url);
            url1 = util.FormatUrlBySID(url1);
            // The page receives the formatted detail URL first and the formatted rank URL second.
            WebPageFragment fragment = WebPageFragment.newInstance(targetUrl, url1);
            ((BaseFragmentActivity)owner.getActivity()).PushFragmentToDetails(fragment);
        }
    }
}
