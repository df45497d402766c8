/*
 * Caches the child views of one comment_item row so that CommentListAdapter.getView can rebind a
 * recycled row without looking up each view again; it is stored as the row view's tag.
 */
package com.soldenor.mlplayer;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CommentViewHolder {

    ImageView avatar;
    TextView nameView;
    Button likeButton;
    Button likedButton;
    Button replyButton;
    TextView timeView;
    TextView contentView;
    LinearLayout replyLayout;
    LinearLayout moreRepliesLayout;
    TextView firstReplyView;
    TextView replyCountView;
    TextView secondReplyView;
    TextView firstReplyTimeView;
    TextView secondReplyTimeView;
    final CommentListAdapter adapter;

    CommentViewHolder(CommentListAdapter adapter) {
        this.adapter = adapter;
    }
}
