package com.soldenor.mlplayer;

import android.widget.TextView;

/**
 * Row view holder for QuestionAdapter rows, keeping a reference to the owning fragment.
 */
class TitleHolder {
	TextView titleView;
	final ExerciseResultFragment owner;

	TitleHolder(ExerciseResultFragment owner) {
		this.owner = owner;
	}
}
