/*
 * Screen listing the user's saved favorites, with a tap or the context menu's Open to navigate and
 * Delete to remove an entry. When the shared favorites store is empty, it shows only the
 * empty-state text, and listView and adapter stay null. Otherwise it builds a FavoritesAdapter on
 * the list and binds it to the store. onResume redraws the rows whenever the screen returns.
 */
package com.soldenor.mlplayer;

import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldenor.mlplayer.business.CMFavorites;
import com.soldenor.mlplayer.business.TBrowserItem;

public class FavoritesFragment extends BaseFragment
{
  FavoritesAdapter adapter = null;
  ListView listView = null;
  private AdapterView.OnItemClickListener itemClickListener = new FavoritesItemClickListener(this);

  /**
   * The title travels in the arguments bundle, so it survives fragment re-creation and is applied
   * in onActivityCreated.
   */
  public static FavoritesFragment newInstance(String title)
  {
    FavoritesFragment favoritesFragment = new FavoritesFragment();
    Bundle args = new Bundle();
    args.putString("title", title);
    favoritesFragment.setArguments(args);
    return favoritesFragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.ui_list, container, false);
  }

  @Override
  public boolean onContextItemSelected(MenuItem menuItem)
  {
    AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo)menuItem.getMenuInfo();
    if (menuInfo != null)
    {
      CMFavorites favorites = CMFavorites.GetInstance();
      if (favorites == null)
        return false;
      // Item ids 1 and 2 match the Open and Delete entries added in onCreateContextMenu.
      if (menuItem.getItemId() == 1)
      {
        int j = menuInfo.position;
        TBrowserItem item = (TBrowserItem)this.listView.getAdapter().getItem(j);
        this.adapter.navigateItem(item);
      }
      else if (menuItem.getItemId() == 2)
      {
        // The menu position counts header views, so they are subtracted to get the store's index
        // before removal.
        int i = menuInfo.position - this.listView.getHeaderViewsCount();
        favorites.RemoveItem(i);
        this.adapter.notifyDataSetChanged();
      }
    }
    // Returns the superclass result even after handling the item.
    return super.onContextItemSelected(menuItem);
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    Bundle args = getArguments();
    if (args != null)
      setTitle2(args.getString("title"));
    initLeftButton();
    hideRightButton();
    TextView emptyView = (TextView)getView().findViewById(R.id.browser_nullp);
    // With no favorites, the list is never given an adapter or listeners, so the item and
    // context-menu handlers are never reached.
    if (CMFavorites.GetInstance().GetItemCount() <= 0)
    {
      emptyView.setVisibility(View.VISIBLE);
    }
    else
    {
      if (this.adapter == null)
        this.adapter = new FavoritesAdapter(this, getActivity(), "");
      this.listView = ((ListView)getView().findViewById(R.id.list));
      this.listView.setOnItemClickListener(this.itemClickListener);
      registerForContextMenu(this.listView);
      this.listView.setOnCreateContextMenuListener(this);
      // The adapter set on the list is the one assigned here, and updateLoadingState then binds
      // the favorites store to it.
      this.adapter = new FavoritesAdapter(this, getActivity(), "");
      this.listView.setAdapter(this.adapter);
      this.adapter.updateLoadingState();
    }
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo)
  {
    super.onCreateContextMenu(menu, view, menuInfo);
    menu.add(0, 1, 0, R.string.open);
    menu.add(0, 2, 0, R.string.delete);
  }

  @Override
  public void onResume()
  {
    super.onResume();
    if (this.adapter != null)
      this.adapter.notifyDataSetChanged();
  }
}
