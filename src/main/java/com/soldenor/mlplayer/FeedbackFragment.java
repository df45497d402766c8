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

/**
 * Feedback screen; the submit listener starts the request and this fragment receives the result.
 */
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

  @Override
  public void OnRequestFinish(int paramInt)
  {
    // Inputs are unlocked on every result so the user can edit and send again.
    hideLoading();
    this.submitting = false;
    this.contentInput.setEnabled(true);
    this.contactInput.setEnabled(true);
    // Code 0 means success: the screen closes after a toast.
    if (paramInt == 0)
    {
      Toast.makeText(getActivity(), getText(2131099875).toString(), 0).show();
      closeScreen();
    }
    else if (paramInt == 8)
    {
      String str = String.format(getString(2131099716), getString(2131099869));
      Toast.makeText(getActivity(), str, 0).show();
    }
    else
    {
      Toast.makeText(getActivity(), getText(2131099803).toString(), 0).show();
    }
  }

  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    return paramLayoutInflater.inflate(2130903063, paramViewGroup, false);
  }

  @Override
  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    setTitle2(getString(2131099869));
    initLeftButton();
    // These lookups run in d, so the submit listener can only fire once the inputs are set.
    this.contentInput = ((EditText)getView().findViewById(2131427413));
    this.contactInput = ((EditText)getView().findViewById(2131427414));
    this.submitButton = ((Button)getView().findViewById(2131427415));
    this.submitButton.setOnClickListener(this.submitClickListener);
  }
}
