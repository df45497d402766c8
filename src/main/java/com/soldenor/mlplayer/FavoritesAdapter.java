/*
 * Adapter for the favorites list, backed by the shared favorites store that updateLoadingState
 * binds as contentHandler. getCount adds one footer row while more entries remain. That footer is
 * drawn by BrowserBaseAdapter, and loadMore requests the next batch and marks loading. Each entry
 * becomes a class item or a courseware item depending on its model, and each row shows its title,
 * publish date and an icon whose visibility follows the model.
 */
package com.soldenor.mlplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldenor.mlplayer.business.CMFavorites;
import com.soldenor.mlplayer.business.TBrowserItem;
import com.soldenor.mlplayer.business.TClassItem;
import com.soldenor.mlplayer.business.TCoursewareItem;

public class FavoritesAdapter extends BrowserBaseAdapter
{
  final FavoritesFragment fragment;

  public FavoritesAdapter(FavoritesFragment favoritesFragment, Context ctx, String tabType)
  {
    super(ctx, tabType);
    this.fragment = favoritesFragment;
    this.inflater = LayoutInflater.from(ctx);
  }

  @Override
  public int getCount()
  {
    int i;
    if (this.contentHandler == null)
      i = 0;
    else
    {
      i = this.contentHandler.GetItemCount();
      if (hasMore())
        i++;
    }
    return i;
  }

  @Override
  public Object getItem(int position)
  {
    Object item = null;
    if ((this.contentHandler != null) && ((!this.loading) || (getCount() != 1)) && ((!hasMore()) || (position != -1 + getCount())))
    {
      // Model 0 gives a TClassItem; any other model gives a TCoursewareItem, filled by the same
      // GetItem call.
      if (this.contentHandler.GetItemModel(position) == 0)
      {
        item = new TClassItem();
        this.contentHandler.GetItem(position, (TBrowserItem)item);
      }
      else
      {
        item = new TCoursewareItem();
        this.contentHandler.GetItem(position, (TBrowserItem)item);
      }
    }
    return item;
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    Object tag = null;
    if (convertView != null)
      tag = convertView.getTag();
    String str = new String();
    // An untagged view yields an empty name, so it cannot match below and a fresh row is inflated.
    String str1 = tag != null ? tag.getClass().getSimpleName() : str;
    View rowView;
    if (((hasMore()) && (position == -1 + getCount())) || ((this.loading) && (getCount() == 1)))
    {
      rowView = super.getView(position, convertView, parent);
    }
    else
    {
      ViewHolder holder;
      // a row is reused only when its tag is a ViewHolder
      if ((convertView != null) && (str1.equalsIgnoreCase("ViewHolder")))
      {
        holder = (ViewHolder)convertView.getTag();
      }
      else
      {
        ViewHolder newHolder = new ViewHolder(this);
        convertView = this.inflater.inflate(R.layout.listitem_course_favorite, null);
        newHolder.titleView = ((TextView)convertView.findViewById(R.id.textname));
        newHolder.pubdateView = ((TextView)convertView.findViewById(R.id.textdate));
        newHolder.iconView = ((ImageView)convertView.findViewById(R.id.tagtext));
        convertView.setTag(newHolder);
        holder = newHolder;
      }
      TBrowserItem item = (TBrowserItem)getItem(position);
      holder.titleView.setText(item.GetTitle());
      holder.pubdateView.setText(item.GetPubdate());
      // Entries with model 1 hide the icon; all other models show it.
      if (item.GetModel() == 1)
        holder.iconView.setVisibility(View.GONE);
      else
        holder.iconView.setVisibility(View.VISIBLE);
      rowView = convertView;
    }
    return rowView;
  }

  @Override
  public boolean hasMore()
  {
    // Needs contentHandler to be set; getCount and getItem check for null before they reach this.
    return !this.contentHandler.IsEnd();
  }

  @Override
  public void loadMore()
  {
    // loading is set only when RequestMore accepts the request, so a refused request leaves the
    // footer as it was.
    if ((hasMore()) && (this.contentHandler.RequestMore()))
    {
      this.loading = true;
      notifyDataSetChanged();
    }
  }

  public void updateLoadingState()
  {
    // Binds the favorites singleton as the data source; until this runs, getCount reports 0.
    this.contentHandler = CMFavorites.GetInstance();
    notifyDataSetChanged();
  }
}
