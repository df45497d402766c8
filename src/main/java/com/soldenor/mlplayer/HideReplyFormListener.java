/*
 * Collapses the reply form. It switches the header's answer buttons so the show button is visible
 * again, hides the reply layout and hides the keyboard for its edit box, reversing
 * ShowReplyFormListener.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

class HideReplyFormListener implements View.OnClickListener {

    final QuestionDetailFragment2 owner;

    HideReplyFormListener(QuestionDetailFragment2 questiondetailfragment2) {
        owner = questiondetailfragment2;
    }

    public void onClick(View view) {
        ((Button)owner.headerLayout.findViewById(R.id.qadeanswerp)).setVisibility(View.GONE);
        ((Button)owner.headerLayout.findViewById(R.id.qadeanswern)).setVisibility(View.VISIBLE);
        owner.replyLayout.setVisibility(View.GONE);
        CMGlobal.HideIME(owner.getActivity(), (EditText)owner.replyLayout.findViewById(R.id.edit));
    }
}
