/*
 * Sends a typed reply to the question. It trims the edit box text and rejects empty text or text
 * over 200 characters with a message. Otherwise it registers the fragment with the shared uploader
 * and calls AnswerQuestion, with or without the attached image id. On success it clears the form
 * and shows loading; the fragment's OnRequestFinish later hides it and reloads the detail.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMQuestionUpload;

class SubmitReplyListener implements View.OnClickListener {

    final QuestionDetailFragment2 owner;

    SubmitReplyListener(QuestionDetailFragment2 questiondetailfragment2) {
        owner = questiondetailfragment2;
    }

    public void onClick(View view) {
        String s = ((EditText)owner.replyLayout.findViewById(R.id.edit)).getText().toString().trim();
        // Length is checked after trimming, so text of only spaces counts as empty.
        if(s.length() == 0) {
            Toast.makeText(owner.getActivity(), owner.getString(R.string.content_isempty), Toast.LENGTH_SHORT).show();
        } else if(s.length() > 200) {
            Toast.makeText(owner.getActivity(), String.format(owner.getString(R.string.content_over), new Object[] {
                Integer.valueOf(200)
            }), Toast.LENGTH_SHORT).show();
        } else if(owner.uploadedImageId == null || owner.uploadedImageId.equals("")) {
            // No picture attached, so an empty image id is sent.
            CMQuestionUpload.GetInstance().SetListener(owner);
            if(!CMQuestionUpload.GetInstance().AnswerQuestion(owner.questionId, 0, s, ""))
                Toast.makeText(owner.getActivity(), owner.getString(R.string.commentrepalyfail), Toast.LENGTH_SHORT).show();
            else {
                ((EditText)owner.replyLayout.findViewById(R.id.edit)).setText("");
                owner.showLoading();
                Toast.makeText(owner.getActivity(), owner.getString(R.string.sendcommenting), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Setting the listener before each call points the shared uploader's result at this
            // fragment.
            CMQuestionUpload.GetInstance().SetListener(owner);
            String s1 = owner.questionId;
            String s2 = owner.uploadedImageId;
            if(!CMQuestionUpload.GetInstance().AnswerQuestion(s1, 0, s, s2))
                Toast.makeText(owner.getActivity(), owner.getString(R.string.commentrepalyfail), Toast.LENGTH_SHORT).show();
            else {
                // Only this branch clears the picture and its id, so the next reply starts without
                // an image.
                owner.picView.setVisibility(View.GONE);
                owner.uploadedImageId = "";
                ((EditText)owner.replyLayout.findViewById(R.id.edit)).setText("");
                owner.showLoading();
                Toast.makeText(owner.getActivity(), owner.getString(R.string.sendcommenting), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
