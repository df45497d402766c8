/*
 * Shows a kicked-out alert whose OK button logs the user out.
 */
package com.soldenor.mlplayer;

import android.app.AlertDialog;
import android.content.Context;

class LogoutDialogRunnable
  implements Runnable
{
  final CMGlobal global;

  LogoutDialogRunnable(CMGlobal global)
  {
    this.global = global;
  }

  @Override
  public void run()
  {
    // Uses the newest entry, the last in mContextList; the list must not be empty, because index
    // size minus 1 would be -1.
    Context context = (Context)this.global.mContextList.get(-1 + this.global.mContextList.size());
    if (context != null)
    {
      AlertDialog dialog = new AlertDialog.Builder(context).setIcon(R.drawable.ic_dialog_logout).setTitle(context.getString(R.string.app_name)).setMessage(context.getString(R.string.kickout)).setPositiveButton(context.getString(R.string.OK), new LogoutConfirmListener(this, context)).create();
      dialog.show();
    }
  }
}
