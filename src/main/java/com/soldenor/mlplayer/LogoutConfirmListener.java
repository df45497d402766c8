/*
 * When the kicked-out dialog's button is pressed, logs out through the global object, using the
 * context the dialog was shown in.
 */
package com.soldenor.mlplayer;

import android.content.Context;
import android.content.DialogInterface;

class LogoutConfirmListener
  implements DialogInterface.OnClickListener
{
  final Context context;
  final LogoutDialogRunnable runnable;

  LogoutConfirmListener(LogoutDialogRunnable runnable, Context context)
  {
    this.runnable = runnable;
    this.context = context;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.runnable.global.LogOut(this.context);
  }
}
