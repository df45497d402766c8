package com.soldenor.mlplayer;

import android.content.DialogInterface;

/**
 * Closes the loading screen when the dialog button is pressed.
 */
class FinishDialogListener
  implements DialogInterface.OnClickListener
{
  final CMLoadingUI activity;

  FinishDialogListener(CMLoadingUI paramCMLoadingUI)
  {
    this.activity = paramCMLoadingUI;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    this.activity.finish();
  }
}
