/*
 * Two-step password recovery screen. In step one, the user enters an account and
 * CommitClickListener sends it through CMRetrievePass. When the request finishes with code 0, step
 * one is hidden and step two shows the message the request returned; any other code shows a toast
 * and keeps step one. A set pendingClose flag makes the screen close itself the next time it
 * resumes.
 */
package com.soldenor.mlplayer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMRetrievePass;
import com.soldenor.mlplayer.business.IMCommon;

public class RetrievePassFragment extends BaseFragment
  implements IMCommon.IMSimpleResultListener
{
  EditText accountInput = null;
  boolean pendingClose = false;
  CMRetrievePass retrievePass = null;
  String resultMessage = "";
  private TextView resultView = null;
  private LinearLayout stepOneLayout = null;
  private LinearLayout stepTwoLayout = null;

  public static RetrievePassFragment newInstance()
  {
    return new RetrievePassFragment();
  }

  @Override
  public void OnRequestFinish(int resultCode)
  {
    if (resultCode == 0)
    {
      // The message is kept in a field as well as shown, so it stays available after the view text
      // changes.
      this.resultMessage = this.retrievePass.getPMsg();
      this.stepOneLayout.setVisibility(View.GONE);
      this.stepTwoLayout.setVisibility(View.VISIBLE);
      this.resultView.setText(this.resultMessage);
    }
    else
    {
      Toast.makeText(getActivity(), getString(R.string.passwordmailno), Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.findpassword, container, false);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    setTitleRes(R.string.findbackpassword);
    initLeftButton();
    hideRightButton();
    // The request object is made once, with this fragment passed in, and kept if the view is
    // recreated.
    if (this.retrievePass == null)
      this.retrievePass = new CMRetrievePass(this);
    this.stepOneLayout = ((LinearLayout)getView().findViewById(R.id.linearone));
    this.stepTwoLayout = ((LinearLayout)getView().findViewById(R.id.lineartwo));
    // Each button is searched only inside its own step's layout, so both steps can reuse ids
    // without clashing.
    Button commitButton = (Button)this.stepOneLayout.findViewById(R.id.buttonext);
    Button resendButton = (Button)this.stepTwoLayout.findViewById(R.id.buttonlogin);
    this.resultView = ((TextView)this.stepTwoLayout.findViewById(R.id.textlogin));
    this.accountInput = ((EditText)this.stepOneLayout.findViewById(R.id.edit));
    commitButton.setOnClickListener(new CommitClickListener(this));
    resendButton.setOnClickListener(new ResendClickListener(this));
  }

  @Override
  public void onResume()
  {
    super.onResume();
    // Closing is deferred to onResume, so a flag set while the screen was not in front takes
    // effect when it returns.
    if (this.pendingClose)
      closeScreen();
  }
}
