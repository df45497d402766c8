package com.soldenor.mlplayer;

import android.content.DialogInterface;

/**
 * Retries login offline with the values last kept in the global login data.
 */
class OfflineLoginListener
  implements DialogInterface.OnClickListener
{
  final CMLoadingUI activity;

  OfflineLoginListener(CMLoadingUI paramCMLoadingUI)
  {
    this.activity = paramCMLoadingUI;
  }

  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    LoginUIData localLoginUIData = CMGlobal.getInstance().mLoginUIData;
    // Values are passed as stored, including any that are still null.
    this.activity.login.LoginOffline(localLoginUIData.serverUrl, localLoginUIData.account, localLoginUIData.password, localLoginUIData.autoLogin);
  }
}
