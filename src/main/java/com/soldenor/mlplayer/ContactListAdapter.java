/*
 * Paged list adapter over the owner fragment's CMContacts results, with a trailing footer row used
 * for loading more. getCount adds one row while more pages exist or a load is running, getItem
 * returns null for that row, and getView hands it to LoadMoreAdapter. loadMore disables the search
 * button and sets loading when a page request starts; the fragment's OnUpdateDataFinish clears
 * loading and re-enables the button.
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

class ContactListAdapter extends LoadMoreAdapter {
    final ContactListFragment owner;

    public ContactListAdapter(ContactListFragment owner, Context context) {
        super();
        this.owner = owner;
        inflater = LayoutInflater.from(context);
    }

    /**
     * More exists while results are present and CMContacts does not report the end.
     */
    @Override
    public boolean hasMore() {
        if (owner.contacts != null && !owner.contacts.IsEnd())
            return true;
        else
            return false;
    }

    @Override
    public void loadMore() {
        if (hasMore()) {
            // The button is disabled before the request; loading is set only if SearchMore reports
            // that it started.
            owner.searchButton.setEnabled(false);
            if (owner.contacts.SearchMore()) {
                loading = true;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Fills the list with recent contacts and shows the empty text when there are none; the
     * owner's emptyView must already be assigned.
     */
    public void updateLoadingState() {
        owner.contacts.getRecentContacts();
        if (owner.contacts.GetItemCount() == 0)
            owner.emptyView.setVisibility(View.VISIBLE);
        owner.adapter.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (owner.contacts == null)
            return 0;
        // Example: 20 results with more to come gives 21 rows; a running load with no results yet
        // gives 1, the footer alone.
        int i = owner.contacts.GetItemCount();
        if (hasMore() || loading)
            return i + 1;
        else
            return i;
    }

    @Override
    public Object getItem(int i) {
        // && binds tighter than ||, so the result is null when there are no contacts, when the
        // footer is the only row while loading, or for the last row while more exist.
        if (owner.contacts == null || loading && getCount() == 1 || hasMore()
                && i == getCount() - 1)
            return null;
        TContactsItem contactsitem = new TContactsItem();
        owner.contacts.GetItem(i, contactsitem);
        return contactsitem;
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        if (hasMore() && i == getCount() - 1 || loading && getCount() == 1)
            view = super.getView(i, view, viewgroup);
        else {
            // A recycled view is reused only if it is a contact row (id lstitem_contact); any
            // other view is replaced by a freshly inflated row.
            if (view == null || view.getId() != R.id.lstitem_contact)
                view = inflater.inflate(R.layout.contactlist_item, viewgroup, false);
            ImageView imageview1 = (ImageView) view.findViewById(R.id.contactlist_item_icon);
            TextView textview = (TextView) view.findViewById(R.id.contactlist_item_name);
            TextView textview1 = (TextView) view.findViewById(R.id.phone);
            TextView textview2 = (TextView) view.findViewById(R.id.contactlist_item_org);
            TContactsItem contactsitem = (TContactsItem) getItem(i);
            ImageCache.getInstance().displayImage(imageview1, contactsitem.GetIcon(), R.drawable.contact_default_avatar);
            textview.setText(contactsitem.GetName());
            textview1.setText(contactsitem.GetMobilenumber());
            // Organisation and department are joined with one space.
            textview2.setText((new StringBuilder()).append(contactsitem.GetOrg()).append(" ").append(contactsitem.GetDep()).toString());
        }
        return view;
    }
}
