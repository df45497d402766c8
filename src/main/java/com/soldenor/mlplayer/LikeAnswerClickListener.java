/*
 * Likes the best answer of the question: it refreshes the user info, copies the flagged answer out
 * of questionDetail to get its ID, sends the like, then swaps the like button for a disabled liked
 * button.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Button;

import com.soldenor.mlplayer.business.CMMyInfo;
import com.soldenor.mlplayer.business.TAnswerItem;

class LikeAnswerClickListener implements View.OnClickListener {
	final QuestionDetailFragment owner;

	LikeAnswerClickListener(QuestionDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		CMMyInfo.GetInstance().UpdateData();
		TAnswerItem answer = new TAnswerItem();
		owner.questionDetail.GetHasFlagAnswerItem(answer);
		// The count shown afterwards is raised locally to pvCount plus one, using the value
		// refreshAnswerView read, instead of being reloaded.
		owner.questionDetail.LikeAnswer(owner.questionId, answer.GetID());
		((Button) owner.bestAnswerLayout.findViewById(R.id.button_answer_like)).setVisibility(View.GONE);
		((Button) owner.bestAnswerLayout.findViewById(R.id.button_answer_liked)).setVisibility(View.VISIBLE);
		((Button) owner.bestAnswerLayout.findViewById(R.id.button_answer_liked)).setText(String.valueOf(owner.pvCount + 1));
		((Button) owner.bestAnswerLayout.findViewById(R.id.button_answer_liked)).setEnabled(false);
	}
}
