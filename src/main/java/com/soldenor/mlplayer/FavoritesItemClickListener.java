package com.soldenor.mlplayer;

import android.view.View;
import android.widget.AdapterView;

import com.soldenor.mlplayer.business.TBrowserItem;

/**
 * Opens a tapped favourite.
 */
class FavoritesItemClickListener
  implements AdapterView.OnItemClickListener
{
  final FavoritesFragment fragment;

  FavoritesItemClickListener(FavoritesFragment paramFavoritesFragment)
  {
    this.fragment = paramFavoritesFragment;
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Reads through the list's adapter so the position lines up with any header rows.
    TBrowserItem localTBrowserItem = (TBrowserItem)this.fragment.listView.getAdapter().getItem(paramInt);
    this.fragment.adapter.navigateItem(localTBrowserItem);
  }
}
