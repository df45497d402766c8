/*
 * Starts an offline login with the server, account, password and auto-login flag stored in the
 * shared login data.
 */
package com.soldenor.mlplayer;

import android.content.DialogInterface;

class OfflineLoginListener
  implements DialogInterface.OnClickListener
{
  final CMLoadingUI activity;

  OfflineLoginListener(CMLoadingUI activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // The values are read when the button is clicked, so the latest edits to the shared login data
    // are used.
    LoginUIData loginData = CMGlobal.getInstance().mLoginUIData;
    this.activity.login.LoginOffline(loginData.serverUrl, loginData.account, loginData.password, loginData.autoLogin);
  }
}
