/*
 * Validates the account field on the password-recovery screen and starts the recovery request.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Toast;

class CommitClickListener
  implements View.OnClickListener
{
  final RetrievePassFragment fragment;

  CommitClickListener(RetrievePassFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view)
  {
    // The keyboard is hidden first, so the toast or the next step is not covered.
    CMGlobal.HideIME(this.fragment.getActivity(), this.fragment.accountInput);
    // Input made only of spaces counts as empty after trimming; the trimmed value is what gets
    // committed.
    if (this.fragment.accountInput.getText().toString().trim().equals(""))
      Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.content_isempty), Toast.LENGTH_SHORT).show();
    else
      this.fragment.retrievePass.Commit(this.fragment.accountInput.getText().toString().trim());
  }
}
