package com.soldenor.mlplayer;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Confirm button of the logout dialog.
 */
class LogoutConfirmListener
  implements DialogInterface.OnClickListener
{
  final Context context;
  final LogoutDialogRunnable runnable;

  LogoutConfirmListener(LogoutDialogRunnable paramLogoutDialogRunnable, Context paramContext)
  {
    this.runnable = paramLogoutDialogRunnable;
    this.context = paramContext;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Logs out with the context the dialog was shown on.
    this.runnable.global.LogOut(this.context);
  }
}
