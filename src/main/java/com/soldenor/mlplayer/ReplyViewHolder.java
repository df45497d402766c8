/*
 * Caches the avatar, text and time views of one reply row for ReplyListAdapter.getView and is
 * stored as the row's tag.
 */
package com.soldenor.mlplayer;

import android.widget.ImageView;
import android.widget.TextView;

class ReplyViewHolder {
    ImageView avatar;
    TextView contentView;
    TextView timeView;
    final ReplyListAdapter adapter;
    ReplyViewHolder(ReplyListAdapter adapter){
        this.adapter = adapter;
    }
}
