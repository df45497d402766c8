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

/**
 * Lists favourites from the favourites store, with a trailing footer row while more can be
 * requested.
 */
public class FavoritesAdapter extends BrowserBaseAdapter
{
  final FavoritesFragment fragment;

  public FavoritesAdapter(FavoritesFragment paramFavoritesFragment, Context paramContext, String paramString)
  {
    super(paramContext, paramString);
    this.fragment = paramFavoritesFragment;
    this.inflater = LayoutInflater.from(paramContext);
  }

  @Override
  public int getCount()
  {
    int i;
    // Count is zero until updateLoadingState sets the content handler.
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
  public Object getItem(int paramInt)
  {
    Object localObject = null;
    // Returns null for the footer row and for the lone loading row.
    if ((this.contentHandler != null) && ((!this.loading) || (getCount() != 1)) && ((!hasMore()) || (paramInt != -1 + getCount())))
    {
      // Model 0 is read as a class item; any other model is read as courseware.
      if (this.contentHandler.GetItemModel(paramInt) == 0)
      {
        localObject = new TClassItem();
        this.contentHandler.GetItem(paramInt, (TBrowserItem)localObject);
      }
      else
      {
        localObject = new TCoursewareItem();
        this.contentHandler.GetItem(paramInt, (TBrowserItem)localObject);
      }
    }
    return localObject;
  }

  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    Object localObject = null;
    if (paramView != null)
      localObject = paramView.getTag();
    String str = new String();
    // The tag's simple class name decides reuse, so a footer view or untagged view is never cast
    // to ViewHolder.
    String str1 = localObject != null ? localObject.getClass().getSimpleName() : str;
    View localView;
    if (((hasMore()) && (paramInt == -1 + getCount())) || ((this.loading) && (getCount() == 1)))
    {
      localView = super.getView(paramInt, paramView, paramViewGroup);
    }
    else
    {
      ViewHolder localViewHolder1;
      // a row is reused only when its tag is a ViewHolder
      if ((paramView != null) && (str1.equalsIgnoreCase("ViewHolder")))
      {
        localViewHolder1 = (ViewHolder)paramView.getTag();
      }
      else
      {
        ViewHolder localViewHolder2 = new ViewHolder(this);
        // Inflated with no parent, so the root layout parameters from the file are not applied.
        paramView = this.inflater.inflate(R.layout.listitem_course_favorite, null);
        localViewHolder2.titleView = ((TextView)paramView.findViewById(R.id.textname));
        localViewHolder2.pubdateView = ((TextView)paramView.findViewById(R.id.textdate));
        localViewHolder2.iconView = ((ImageView)paramView.findViewById(R.id.tagtext));
        paramView.setTag(localViewHolder2);
        localViewHolder1 = localViewHolder2;
      }
      TBrowserItem localTBrowserItem = (TBrowserItem)getItem(paramInt);
      localViewHolder1.titleView.setText(localTBrowserItem.GetTitle());
      localViewHolder1.pubdateView.setText(localTBrowserItem.GetPubdate());
      // The icon is hidden only for model 1 items.
      if (localTBrowserItem.GetModel() == 1)
        localViewHolder1.iconView.setVisibility(View.GONE);
      else
        localViewHolder1.iconView.setVisibility(View.VISIBLE);
      localView = paramView;
    }
    return localView;
  }

  @Override
  public boolean hasMore()
  {
    // Needs the content handler set; called before updateLoadingState it would have no handler to
    // ask.
    return !this.contentHandler.IsEnd();
  }

  @Override
  public void loadMore()
  {
    // Loading is flagged only when the store accepted the request.
    if ((hasMore()) && (this.contentHandler.RequestMore()))
    {
      this.loading = true;
      notifyDataSetChanged();
    }
  }

  public void updateLoadingState()
  {
    this.contentHandler = CMFavorites.GetInstance();
    notifyDataSetChanged();
  }
}
