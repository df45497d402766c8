/*
 * Caches one favorites row's title, date and icon views, so a recycled row skips its id lookups.
 */
package com.soldenor.mlplayer;

import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder
{
  final FavoritesAdapter adapter;
  ImageView iconView;
  TextView pubdateView;
  TextView titleView;

  public ViewHolder(FavoritesAdapter favoritesAdapter)
  {
    this.adapter = favoritesAdapter;
  }
}
