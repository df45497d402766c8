/*
 * Opens the reply form: hides the header's show button, shows the hide button and makes the reply
 * layout visible, the reverse of HideReplyFormListener apart from the keyboard.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Button;

class ShowReplyFormListener implements View.OnClickListener {

    final QuestionDetailFragment2 owner;

    ShowReplyFormListener(QuestionDetailFragment2 questiondetailfragment2) {
        owner = questiondetailfragment2;
    }

    public void onClick(View view) {
        ((Button)owner.headerLayout.findViewById(R.id.qadeanswern)).setVisibility(View.GONE);
        ((Button)owner.headerLayout.findViewById(R.id.qadeanswerp)).setVisibility(View.VISIBLE);
        owner.replyLayout.setVisibility(View.VISIBLE);
    }
}
