/*
 * Shows the question's full picture: on click it opens an image viewer for the URL given at
 * construction and pushes it into the activity's details area.
 */
package com.soldenor.mlplayer;

import android.view.View;

class PreviewImageListener implements View.OnClickListener {

    final QuestionDetailFragment2 owner;
    final String imageUrl;

    PreviewImageListener(QuestionDetailFragment2 questiondetailfragment2, String s) {
        owner = questiondetailfragment2;
        imageUrl = s;
    }

    public void onClick(View view) {
        ImageViewerFragment imageviewerfragment = ImageViewerFragment.newInstance(imageUrl, null);
        ((BaseFragmentActivity)owner.getActivity()).PushFragmentToDetails(imageviewerfragment);
    }
}
