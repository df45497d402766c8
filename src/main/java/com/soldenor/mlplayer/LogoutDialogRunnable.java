package com.soldenor.mlplayer;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Shows the logout dialog on the most recent context in the global list.
 */
class LogoutDialogRunnable
  implements Runnable
{
  final CMGlobal global;

  LogoutDialogRunnable(CMGlobal paramCMGlobal)
  {
    this.global = paramCMGlobal;
  }

  @Override
  public void run()
  {
    // Takes the last entry, so the list must not be empty when this runs.
    Context localContext = (Context)this.global.mContextList.get(-1 + this.global.mContextList.size());
    if (localContext != null)
    {
      // The only button confirms logout; the dialog sets no cancel button.
      AlertDialog localAlertDialog = new AlertDialog.Builder(localContext).setIcon(R.drawable.ic_dialog_logout).setTitle(localContext.getString(R.string.app_name)).setMessage(localContext.getString(R.string.kickout)).setPositiveButton(localContext.getString(R.string.OK), new LogoutConfirmListener(this, localContext)).create();
      localAlertDialog.show();
    }
  }
}
