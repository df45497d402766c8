/*
 * Sends a like for one comment row. On click it looks up the comment at its stored position, then
 * calls CommentLike with the adapter's flag and key, the list fragment's classware id and that
 * comment's ID.
 */
package com.soldenor.mlplayer;

import android.view.View;

import com.soldenor.mlplayer.business.TCommentItem;

class CommentLikeListener implements View.OnClickListener {

    final int position;
    final CommentListAdapter adapter;

    CommentLikeListener(CommentListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        TCommentItem res = new TCommentItem();
        adapter.fragment.comment.GetItem(position, res);
        adapter.fragment.comment.CommentLike(adapter.sFlag, adapter.sKey,
                adapter.fragment.sClasswareId, res.GetID());

    }
}
