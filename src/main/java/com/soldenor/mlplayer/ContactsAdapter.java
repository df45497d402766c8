/*
 * List adapter for contact search results that adds one extra footer row while more results can be
 * fetched or a fetch is running. The footer is drawn by the LoadMoreAdapter superclass, and
 * contact rows are drawn here from the fragment's shared contacts object. loadMore asks for the
 * next page and marks loading. updateLoadingState loads recent contacts and records their count in
 * the fragment's selectedIndex, which getCount later uses to cap the rows.
 */
package com.soldenor.mlplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldenor.mlplayer.business.TContactsItem;
import com.soldenor.mlplayer.ui.ImageCache;

class ContactsAdapter extends LoadMoreAdapter
{
  final ContactSearchFragment fragment;

  public ContactsAdapter(ContactSearchFragment fragment, Context context)
  {
    this.fragment = fragment;
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public int getCount()
  {
    int i;
    if (this.fragment.contacts == null)
      i = 0;
    else
    {
      // Example: 20 contacts with more still available give 21 rows, and the last one is the
      // footer.
      i = this.fragment.contacts.GetItemCount();
      if ((hasMore()) || (this.loading))
        i++;
      // no more than 10 rows once over 10 contacts are loaded and no more can be fetched
      if ((!hasMore()) && (this.fragment.selectedIndex > 10))
        i = 10;
    }
    return i;
  }

  @Override
  public Object getItem(int position)
  {
    Object item = null;
    // Returns null for the footer position and for the lone row shown while the first page loads,
    // so callers must not treat those rows as contacts.
    if ((this.fragment.contacts != null) && ((!this.loading) || (getCount() != 1)) && ((!hasMore()) || (position != -1 + getCount())))
    {
      item = new TContactsItem();
      this.fragment.contacts.GetItem(position, (TContactsItem)item);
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
    View view;
    // These footer conditions match getItem's null cases, so getItem is only called here for real
    // contacts.
    if (((hasMore()) && (position == -1 + getCount())) || ((this.loading) && (getCount() == 1)))
    {
      view = super.getView(position, convertView, parent);
    }
    else
    {
      // A recycled view is reused only if it is a contact row, so footer views are never filled as
      // contacts.
      if ((convertView == null) || (convertView.getId() != R.id.lstitem_contact))
        view = this.inflater.inflate(R.layout.listitem_contact, parent, false);
      else
        view = convertView;
      ImageView iconView = (ImageView)view.findViewById(R.id.leftimage);
      TextView nameView = (TextView)view.findViewById(R.id.name);
      TextView phoneView = (TextView)view.findViewById(R.id.phone);
      TextView orgDepView = (TextView)view.findViewById(R.id.org_dep);
      TContactsItem item = (TContactsItem)getItem(position);
      ImageCache.getInstance().displayImage(iconView, item.GetIcon(), R.drawable.contact_default_avatar);
      nameView.setText(item.GetName());
      phoneView.setText(item.GetMobilenumber());
      orgDepView.setText(item.GetOrg() + " " + item.GetDep());
    }
    return view;
  }

  @Override
  public boolean hasMore()
  {
    return (this.fragment.contacts != null) && (!this.fragment.contacts.IsEnd());
  }

  @Override
  public void loadMore()
  {
    if (hasMore())
    {
      // Search is disabled as soon as a fetch is attempted, even if SearchMore returns false and
      // loading stays unset.
      this.fragment.searchButton.setEnabled(false);
      if (this.fragment.contacts.SearchMore())
      {
        this.loading = true;
        notifyDataSetChanged();
      }
    }
  }

  public void updateLoadingState()
  {
    this.fragment.contacts.getRecentContacts();
    // selectedIndex stores the loaded count here, and getCount compares it against 10 to cap the
    // rows.
    this.fragment.selectedIndex = this.fragment.contacts.GetItemCount();
    if (this.fragment.selectedIndex == 0)
      this.fragment.emptyView.setVisibility(View.VISIBLE);
    this.fragment.adapter.notifyDataSetChanged();
  }
}
