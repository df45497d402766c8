/*
 * Validates the answer typed into the host's answer box and passes it, with the host's encoded
 * image when one is pending, to the CMQuestionUpload singleton. The host is set as upload listener
 * before each call so it receives the result; on acceptance the input is cleared, the loading view
 * shown and a success toast raised.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMQuestionUpload;

class AnswerSubmitListener implements View.OnClickListener {
    final QuestionDetailFragment host;

    AnswerSubmitListener(QuestionDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Trimmed first, so whitespace-only input counts as empty and the 200 limit applies to the
        // trimmed text; e.g. 201 characters are rejected with 200 formatted into the message.
        String answer = ((EditText) host.answerInputLayout.findViewById(R.id.edittext_answer)).getText().toString().trim();
        if (answer.length() == 0) {
            Toast.makeText(host.getActivity(), host.getString(R.string.answer_empty), Toast.LENGTH_SHORT).show();
            return;
        } else if (answer.length() > 200) {
            Toast.makeText(host.getActivity(), String.format(host.getString(R.string.more_than_max_length), 200), Toast.LENGTH_SHORT).show();
            return;
        } else if (host.encodedImage == null || host.encodedImage.equals("")) {
            CMQuestionUpload.GetInstance().SetListener(host);
            boolean result = CMQuestionUpload.GetInstance().AnswerQuestion(host.questionId, 0, answer, "");
            if (result) {
                ((EditText) host.answerInputLayout.findViewById(R.id.edittext_answer)).setText("");
                host.showLoading();
                Toast.makeText(host.getActivity(), host.getString(R.string.append_answer_success), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(host.getActivity(), host.getString(R.string.append_answer_failed), Toast.LENGTH_SHORT).show();
            }
        } else {
            CMQuestionUpload.GetInstance().SetListener(host);
            boolean result = CMQuestionUpload.GetInstance().AnswerQuestion(host.questionId, 0, answer, host.encodedImage);
            if (result) {
                host.previewImage.setVisibility(View.GONE);
                ((EditText) host.answerInputLayout.findViewById(R.id.edittext_answer)).setText("");
                host.showLoading();
                Toast.makeText(host.getActivity(), host.getString(R.string.append_answer_success), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(host.getActivity(), host.getString(R.string.append_answer_failed), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
