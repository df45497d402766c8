package com.soldenor.mlplayer;

import android.view.View;

/**
 * Sends the retrieval request again for the account entered in step one.
 */
class ResendClickListener
  implements View.OnClickListener
{
  final RetrievePassFragment fragment;

  ResendClickListener(RetrievePassFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    // The current field text is read and trimmed on every click, so an edited account is what gets
    // resent.
    this.fragment.retrievePass.Commit(this.fragment.accountInput.getText().toString().trim());
  }
}
