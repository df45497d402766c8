/*
 * Likes the comment shown in the detail fragment and updates its header buttons at once, before
 * the server answers.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Button;

class LikeButtonListener implements View.OnClickListener {

    final CommentDetailFragment fragment;

    LikeButtonListener(CommentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The like request is sent only when commentApi exists, with an empty classware id when
        // none is set. Either way the buttons switch to the disabled already-liked button showing
        // likeCount + 1, and CommentDetailFragment.OnRating reverts them if the like fails.
        if (fragment.commentApi!= null) {
            if (fragment.classwareId != null && !fragment.classwareId.equals("")) {
                fragment.commentApi.CommentLike(fragment.sFlag, fragment.sKey,
                        fragment.classwareId, fragment.commentId);
            }else{
                fragment.commentApi
                .CommentLike(fragment.sFlag, fragment.sKey, "", fragment.commentId);
            }
        }
        
        ((Button) fragment.itemLayout.findViewById(R.id.button_like)).setVisibility(View.GONE);
        ((Button) fragment.itemLayout.findViewById(R.id.already_zan)).setVisibility(View.VISIBLE);
        ((Button) fragment.itemLayout.findViewById(R.id.already_zan)).setText(String
                .valueOf(fragment.likeCount + 1));
        ((Button) fragment.itemLayout.findViewById(R.id.already_zan)).setEnabled(false);
       
    }
}
