/*
 * Shows BrowserListFragment's recent-content list. Rows are read from the fragment's content
 * handler, which updateLoadingState creates as a CMRecentContent with this adapter as its update
 * listener. Each load ends in OnUpdateDataFinish, which clears the loading flag, redraws, and
 * picks the empty view and message from the status code. A LoadMoreAdapter footer row is appended
 * while the handler is not at its end. Tapping a real row goes through openItem.
 */
package com.soldenor.mlplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMRecentContent;
import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;
import com.soldenor.mlplayer.business.TBrowserItem;
import com.soldenor.mlplayer.business.TClassItem;
import com.soldenor.mlplayer.business.TCoursewareItem;

class BrowserListAdapter extends LoadMoreAdapter implements
		IMUpdateDataListener {
	/**
	 * The owning fragment. The content handler lives on it, so the handler outlives this adapter's
	 * calls.
	 */
	final BrowserListFragment fragment;

	public BrowserListAdapter(BrowserListFragment browserListFragment,
			Context context) {
		fragment = browserListFragment;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Hides the loading indicator first, then stops if the view is gone.
	 */
	public void OnUpdateDataFinish(int statuscode) {
		fragment.hideLoading();
		if (fragment.getView() == null) {
			return;
		}
		// The fragment starts with divider height 0 and gets dividers back once a result arrives.
		fragment.listView.setDividerHeight(1);
		loading = false;
		this.notifyDataSetChanged();
		// Status 0 hides the empty view. Status 4 shows the operation-limit toast and shows the
		// empty view again.
		if (statuscode == 0 || statuscode == 4) {
			fragment.emptyView.setVisibility(View.GONE);

			if (statuscode == 4) {
				Toast.makeText(
						inflater.getContext(),
						inflater.getContext().getString(
								R.string.err_operation_limit),
						Toast.LENGTH_SHORT).show();
				fragment.emptyView.setVisibility(View.VISIBLE);
			}
		} else if (statuscode == 8) {
			fragment.emptyView.setVisibility(View.VISIBLE);

			String prefix = String.format(inflater.getContext().getString(
					R.string.err_account_locked), inflater.getContext().getString(R.string.account_contact_administrator));
			Toast.makeText(inflater.getContext(), prefix, Toast.LENGTH_SHORT)
					.show();
		} else {

			// Any other status shows the empty view with the unknown-error toast.
			fragment.emptyView.setVisibility(View.VISIBLE);

			Toast.makeText(
					inflater.getContext(),
					inflater.getContext().getString(
							R.string.err_unknown_not_recorded), Toast.LENGTH_SHORT)
					.show();
		}
	}

	public void OnUpdateDataProgress(int progress) {
	}

	/**
	 * Hands the fragment's handler to CMGlobal's browser data before navigating, so the opened
	 * item can reach the same content. The -1 is passed through as given.
	 */
	public void openItem(TBrowserItem item) {
		CMGlobal.getInstance().mBrowserUIData.contentHandler = fragment.contentHandler;
		CMGlobal.getInstance().NavgateItem(inflater.getContext(), item,
				-1);
	}

	@Override
	public boolean hasMore() {
		// The cast needs contentHandler to be a non-null CMRecentContent, which updateLoadingState
		// ensures.
		return !((CMRecentContent) fragment.contentHandler).IsEnd();
	}

	@Override
	public void loadMore() {
		if (!hasMore()) {
			return;
		}
		// The loading flag and footer redraw are set only when the handler accepts the request.
		boolean suc = ((CMRecentContent) fragment.contentHandler).RequestMore();
		if (suc) {
			loading = true;
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Creates the handler on first use, then starts an update and redraws. The loading flag is not
	 * set here, so the footer depends on hasMore alone.
	 */
	public void updateLoadingState() {
		if (fragment.contentHandler == null) {
			fragment.contentHandler = new CMRecentContent(this);
		}
		((CMRecentContent) fragment.contentHandler).Update();
		this.notifyDataSetChanged();
	}

	/**
	 * Item count plus one footer row while more remains. For example, 10 items with more to come
	 * gives 11 rows.
	 */
	@Override
	public int getCount() {
		int count = 0;
		if (fragment.contentHandler == null) {
			return 0;
		}
		
		count = fragment.contentHandler.GetItemCount();
		if (hasMore()) {
			count++;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		TBrowserItem curitem = null;
		if (fragment.contentHandler == null) {
			return null;
		} else if (hasMore() && position == getCount() - 1) {
			return null;
		} else {
			// The handler's model picks the item type: 0 fills a TClassItem, and any other value
			// fills a TCoursewareItem.
			int model = fragment.contentHandler.GetItemModel(position);
			if (model == 0) {
				curitem = new TClassItem();
				fragment.contentHandler.GetItem(position, curitem);
			} else {
				curitem = new TCoursewareItem();
				fragment.contentHandler.GetItem(position, curitem);
			}
		}
		return curitem;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object tmptag = null;
		if (convertView != null) {
			tmptag = convertView.getTag();
		}
		String classtype = new String();
		if (tmptag != null) {
			classtype = tmptag.getClass().getSimpleName();
		}
		if (hasMore() && position == getCount() - 1) {
			return super.getView(position, convertView, parent);
		}
		BrowserViewHolder holder;

		if (convertView != null
				&& classtype.equalsIgnoreCase("ViewHolder") == true) {
			holder = (BrowserViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.browser_itemview_layout,
					null);
			holder = new BrowserViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.item_title);
			holder.date = (TextView) convertView.findViewById(R.id.item_date);
			holder.typeIcon = (ImageView) convertView.findViewById(R.id.item_type_icon);
			holder.badgeIcon = (ImageView)convertView.findViewById(R.id.bagdeIcon);
			convertView.setTag(holder);
		}
		// Goes through getItem, so the row gets the item type chosen by the model.
		TBrowserItem item = (TBrowserItem) getItem(position);
		holder.title.setText(item.GetTitle());
		holder.date.setText(item.GetPubdate());

		holder.badgeIcon.setVisibility(View.VISIBLE);
		// Items of model 1 hide the type icon. The badge icon is shown on every row.
		if(item.GetModel() == 1){
			holder.typeIcon.setVisibility(View.GONE);
		} else {
			holder.typeIcon.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
}
