package com.soldenor.mlplayer;

import android.view.View;

/**
 * Routes the button to the activity's own back handling.
 */
class BackClickListener2
  implements View.OnClickListener
{
  final CMFlashUI activity;

  BackClickListener2(CMFlashUI paramCMFlashUI)
  {
    this.activity = paramCMFlashUI;
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.onBackPressed();
  }
}
