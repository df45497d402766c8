/*
 * Holds the views of one list_question_item row, looked up once when AnswerListAdapter inflates
 * the row and stored as its tag; host is kept alongside.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class AnswerViewHolder {
    ImageView avatarView;
    TextView nameView;
    TextView statusView;
    TextView contentView;
    View divider;
    TextView timeView;
    ImageView thumbView;
    LinearLayout actionLayout;
    Button acceptButton;
    Button likeButton;
    Button likedButton;
    final QuestionDetailFragment host;

    AnswerViewHolder(QuestionDetailFragment host) {
        this.host = host;
    }
}
