/*
 * Opens a tapped favorite through the fragment's adapter.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.AdapterView;

import com.soldenor.mlplayer.business.TBrowserItem;

class FavoritesItemClickListener
  implements AdapterView.OnItemClickListener
{
  final FavoritesFragment fragment;

  FavoritesItemClickListener(FavoritesFragment favoritesFragment)
  {
    this.fragment = favoritesFragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // The item is read through the ListView's own adapter, whose positions include any header
    // views, rather than from the fragment's adapter.
    TBrowserItem item = (TBrowserItem)this.fragment.listView.getAdapter().getItem(position);
    this.fragment.adapter.navigateItem(item);
  }
}
