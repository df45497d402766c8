/*
 * Opens the answer's full picture URL in an ImageViewerFragment pushed through the host activity,
 * which the cast requires to be a BaseFragmentActivity.
 */
package com.soldenor.mlplayer;

import android.view.View;

import com.soldenor.mlplayer.business.TAnswerItem;

class ThumbClickListener implements View.OnClickListener {
    final AnswerListAdapter adapter;
    final TAnswerItem item;

    ThumbClickListener(AnswerListAdapter adapter, TAnswerItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ImageViewerFragment fragment = ImageViewerFragment.newInstance(this.item.GetPic_url(), null);
        ((BaseFragmentActivity) this.adapter.host.getActivity()).PushFragmentToDetails(fragment);
    }
}
