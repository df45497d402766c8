package com.soldenor.mlplayer;

import android.view.View;

/**
 * Adds the item held in the shared flash UI data to favourites.
 */
class FavoriteClickListener2
  implements View.OnClickListener
{
  final CMFlashUI activity;

  FavoriteClickListener2(CMFlashUI paramCMFlashUI)
  {
    this.activity = paramCMFlashUI;
  }

  @Override
  public void onClick(View paramView)
  {
    CMGlobal localCMGlobal = CMGlobal.getInstance();
    localCMGlobal.FavoriteItem(this.activity, localCMGlobal.mFlashUIData.item);
  }
}
