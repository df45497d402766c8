/*
 * Adds the item currently shown on the flash screen to favorites, using the activity as context.
 */
package com.soldenor.mlplayer;

import android.view.View;

class FavoriteClickListener2
  implements View.OnClickListener
{
  final CMFlashUI activity;

  FavoriteClickListener2(CMFlashUI flashUI)
  {
    this.activity = flashUI;
  }

  @Override
  public void onClick(View view)
  {
    CMGlobal global = CMGlobal.getInstance();
    // The item is read from the global flash data at click time, not when the listener was built.
    global.FavoriteItem(this.activity, global.mFlashUIData.item);
  }
}
