/*
 * Gives the flash screen's back control the same behaviour as the system back key.
 */
package com.soldenor.mlplayer;

import android.view.View;

class BackClickListener2
  implements View.OnClickListener
{
  final CMFlashUI activity;

  BackClickListener2(CMFlashUI activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(View view)
  {
    this.activity.onBackPressed();
  }
}
