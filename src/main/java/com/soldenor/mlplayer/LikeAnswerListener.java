/*
 * Likes the best answer on click. It fetches the flagged answer from the question detail and sends
 * the like with the question id and that answer's id. It then replaces the like button with a
 * disabled count button.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Button;

import com.soldenor.mlplayer.business.TAnswerItem;

class LikeAnswerListener implements View.OnClickListener {

    final QuestionDetailFragment2 owner;

    LikeAnswerListener(QuestionDetailFragment2 questiondetailfragment2) {
        owner = questiondetailfragment2;
    }

    public void onClick(View view) {
        TAnswerItem tansweritem = new TAnswerItem();
        owner.questionDetail.GetHasFlagAnswerItem(tansweritem);
        // The shown count is bestAnswerPv plus one, so 4 shows 5, while the field itself keeps its
        // old value.
        owner.questionDetail.LikeAnswer(owner.questionId, tansweritem.GetID());
        ((Button)owner.bestAnswerLayout.findViewById(R.id.pv)).setVisibility(View.GONE);
        ((Button)owner.bestAnswerLayout.findViewById(R.id.pvp)).setVisibility(View.VISIBLE);
        ((Button)owner.bestAnswerLayout.findViewById(R.id.pvp)).setText(String.valueOf(owner.bestAnswerPv + 1));
        ((Button)owner.bestAnswerLayout.findViewById(R.id.pvp)).setEnabled(false);
    }
}
