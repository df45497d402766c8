/*
 * Opens the best answer's full picture: on click it builds an image viewer from the answer's
 * picture URL, with no local image id, and pushes it into the owning activity's details area.
 */
package com.soldenor.mlplayer;

import android.view.View;

import com.soldenor.mlplayer.business.TAnswerItem;

class BestAnswerImageListener implements View.OnClickListener {

    final QuestionDetailFragment2 owner;
    final TAnswerItem answer;

    BestAnswerImageListener(QuestionDetailFragment2 questiondetailfragment2, TAnswerItem tansweritem) {
        owner = questiondetailfragment2;
        answer = tansweritem;
    }

    public void onClick(View view) {
        ImageViewerFragment imageviewerfragment = ImageViewerFragment.newInstance(answer.GetPic_url(), null);
        ((BaseFragmentActivity)owner.getActivity()).PushFragmentToDetails(imageviewerfragment);
    }
}
