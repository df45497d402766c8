/*
 * Holds the views of one answer row so AnswerListAdapter2 can refill a row without looking the
 * views up again. The adapter fills every view field after inflating and stores this holder as the
 * row's tag.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class AnswerViewHolder2 {
	final QuestionDetailFragment2 owner;
	ImageView  statusIcon;
	TextView answererName;
	ImageView thumbnail;
	TextView answerContent;
	TextView statusText;
	TextView pubDate;
	View divider;
	LinearLayout footer;
	Button chooseBestButton;
	Button likeButton;
	Button likedButton;

	AnswerViewHolder2(QuestionDetailFragment2 owner){
		this.owner = owner;
	}
}
