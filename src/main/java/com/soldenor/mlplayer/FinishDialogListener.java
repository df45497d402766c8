/*
 * Closes the loading activity on any dialog button, whichever button was pressed.
 */
package com.soldenor.mlplayer;

import android.content.DialogInterface;

class FinishDialogListener
  implements DialogInterface.OnClickListener
{
  final CMLoadingUI activity;

  FinishDialogListener(CMLoadingUI activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.finish();
  }
}
