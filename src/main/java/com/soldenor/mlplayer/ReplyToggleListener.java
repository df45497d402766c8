/*
 * Toggles the detail fragment's reply panel when the right button set up in onActivityCreated is
 * pressed. It hides the keyboard first, and the panel's isShown state decides whether the panel is
 * hidden or shown.
 */
package com.soldenor.mlplayer;

import android.view.View;

class ReplyToggleListener implements View.OnClickListener {

    final CommentDetailFragment fragment;

    ReplyToggleListener(CommentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        CMGlobal.HideIME(fragment.getActivity(), fragment.replyInput);
        if (fragment.replyPanel != null) {
            if (fragment.replyPanel.isShown()) {
                fragment.replyPanel.setVisibility(View.GONE);
            } else {
                fragment.replyPanel.setVisibility(View.VISIBLE);
            }
        }
    }
}
