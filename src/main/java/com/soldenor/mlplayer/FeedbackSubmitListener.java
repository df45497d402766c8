/*
 * Checks and sends the feedback form when the submit button is pressed.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMFeedback;

class FeedbackSubmitListener
  implements View.OnClickListener
{
  final FeedbackFragment fragment;

  FeedbackSubmitListener(FeedbackFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    String str = this.fragment.contentInput.getText().toString().trim();
    // Only trimmed text of 1 to 50 characters is sent; for example, 51 characters after trimming
    // gets the too-long toast.
    if (str.length() == 0)
    {
      Toast.makeText(this.fragment.getActivity(), this.fragment.getText(R.string.suggestion_isempty).toString(), Toast.LENGTH_SHORT).show();
      this.fragment.contentInput.setFocusable(true);
    }
    else if (str.length() > 50)
    {
      Toast.makeText(this.fragment.getActivity(), this.fragment.getText(R.string.suggestion_over).toString(), Toast.LENGTH_SHORT).show();
      this.fragment.contentInput.setFocusable(true);
    }
    else if (!this.fragment.submitting)
    {
      if (this.fragment.feedback == null)
        this.fragment.feedback = new CMFeedback(this.fragment);
      this.fragment.submitting = true;
      this.fragment.contentInput.setEnabled(false);
      this.fragment.contactInput.setEnabled(false);
      this.fragment.feedback.CommitFeedback(str, this.fragment.contactInput.getText().toString().trim());
      this.fragment.showLoading();
    }
  }
}
