/*
 * Feedback form that sends trimmed suggestion text and optional contact text through CMFeedback.
 * FeedbackSubmitListener validates the input, sets submitting, disables both fields and shows the
 * loading panel. OnRequestFinish undoes those steps and reports the outcome.
 */
package com.soldenor.mlplayer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMFeedback;
import com.soldenor.mlplayer.business.IMCommon;

public class FeedbackFragment extends BaseFragment
  implements IMCommon.IMSimpleResultListener
{
  EditText contactInput = null;
  EditText contentInput = null;
  CMFeedback feedback = null;
  private View.OnClickListener submitClickListener = new FeedbackSubmitListener(this);
  private Button submitButton = null;
  boolean submitting = false;

  static FeedbackFragment newInstance()
  {
    return new FeedbackFragment();
  }

  /**
   * Runs for every result, so the fields are re-enabled and submitting is cleared before the
   * outcome branches.
   */
  @Override
  public void OnRequestFinish(int resultCode)
  {
    hideLoading();
    this.submitting = false;
    this.contentInput.setEnabled(true);
    this.contactInput.setEnabled(true);
    // Code 0 shows the success toast and leaves the screen; code 8 shows the offline-not-supported
    // message naming the feedback feature; any other code shows the send-failed toast and keeps
    // the text for another try.
    if (resultCode == 0)
    {
      Toast.makeText(getActivity(), getText(R.string.suggestion_success).toString(), Toast.LENGTH_SHORT).show();
      closeScreen();
    }
    else if (resultCode == 8)
    {
      String str = String.format(getString(R.string.notsupportoffline), getString(R.string.feedback));
      Toast.makeText(getActivity(), str, Toast.LENGTH_SHORT).show();
    }
    else
    {
      Toast.makeText(getActivity(), getText(R.string.sendfail).toString(), Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.feedback, container, false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    setTitle2(getString(R.string.feedback));
    initLeftButton();
    this.contentInput = ((EditText)getView().findViewById(R.id.EditSuggestion));
    this.contactInput = ((EditText)getView().findViewById(R.id.EditSuggestion_mode));
    this.submitButton = ((Button)getView().findViewById(R.id.BtnOk));
    // Both inputs must be found before a click can reach the submit listener, which reads them
    // directly.
    this.submitButton.setOnClickListener(this.submitClickListener);
  }
}
