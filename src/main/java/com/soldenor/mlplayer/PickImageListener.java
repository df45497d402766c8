/*
 * Reopens the attached reply picture by its saved image id as a dialog with request code 5;
 * onActivityResult hides the preview when that dialog returns OK.
 */
package com.soldenor.mlplayer;

import android.view.View;

class PickImageListener implements View.OnClickListener {

    final QuestionDetailFragment2 owner;

    PickImageListener(QuestionDetailFragment2 questiondetailfragment2) {
        owner = questiondetailfragment2;
    }

    public void onClick(View view) {
        owner.picView.destroyDrawingCache();
        ImageViewerFragment imageviewerfragment = ImageViewerFragment.newInstance(null, owner.uploadedImageId);
        ((BaseFragmentActivity)owner.getActivity()).startDialogFragmentForResult(imageviewerfragment, 5, owner);
    }
}
