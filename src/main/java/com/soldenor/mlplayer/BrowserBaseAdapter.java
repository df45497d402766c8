/*
 * Adapts a CMContenthandler's items to list rows, and adds one footer row at the end while the
 * handler is not at its end. getCount, getItem and getView all keep the last position for that
 * footer when hasMore() is true and pass it to LoadMoreAdapter.getView. Other positions are read
 * from contentHandler and bound through a cached ViewHolder. A tabType of "news" selects the news
 * layout; any other value builds course rows that hold a TClassItem or a TCoursewareItem.
 * contentHandler must be assigned before hasMore or loadMore run, since only getCount and getItem
 * check it for null.
 */
package com.soldenor.mlplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldenor.mlplayer.business.CMContenthandler;
import com.soldenor.mlplayer.business.TBrowserItem;
import com.soldenor.mlplayer.business.TClassItem;
import com.soldenor.mlplayer.business.TCoursewareItem;
import com.soldenor.mlplayer.ui.ImageCache;

public class BrowserBaseAdapter extends LoadMoreAdapter {
	/**
	 * Used for string resources when binding rows, and cast to BaseFragmentActivity by the row
	 * click listeners so they can push fragments.
	 */
	Context context = null;
	/**
	 * Supplies the item data and paging state; it is public so BrowserListAdapter3 can create a
	 * CMBrowser and assign it here.
	 */
	public CMContenthandler contentHandler = null;
	/**
	 * Set only in the constructor, so every row of one adapter uses the same layout and a recycled
	 * holder always matches it.
	 */
	private String tabType = "";

	public BrowserBaseAdapter(Context context, String tabType) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.tabType = tabType;
	}
	
	public void navigateItem(TBrowserItem item) {
		// The handler is written into the shared browser UI data before NavgateItem runs, so that
		// data already refers to this list when navigation starts.
		CMGlobal.getInstance().mBrowserUIData.contentHandler = contentHandler;
		CMGlobal.getInstance().NavgateItem(inflater.getContext(), item, -1);
	}

	@Override
	public boolean hasMore() {
		return (!contentHandler.IsEnd());
	}
	
	@Override
	public void loadMore() {
		// A request counts only if the handler accepts it: loading is then set and the list
		// redrawn, so the footer switches to its progress state. A refused request changes
		// nothing.
		if (hasMore() && contentHandler.RequestMore()) {
			loading = true;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		if (contentHandler == null) {
			return 0;
		}
		int ret = contentHandler.GetItemCount();
		// One extra position for the footer while more data exists: 20 items not at the end give
		// 21 positions, with position 20 the footer.
		if (hasMore()) {
			ret++;
		}
		return ret;
	}

	@Override
	public Object getItem(int position) {
		TBrowserItem ret = null;
		// Returns null for the footer position, and for the single row shown while loading when
		// the count is 1.
		if (contentHandler == null 
			|| (loading && getCount() == 1)	|| (hasMore() && position == getCount() - 1)) {
			ret = null;
		} else {
			// News tabs always fill a plain TBrowserItem; otherwise item model 0 gives a
			// TClassItem and any other model a TCoursewareItem, so callers get the subclass their
			// row needs.
			if (tabType.equals("news")) {
				ret = new TBrowserItem();
				contentHandler.GetItem(position, ret);
			} else {
				if (contentHandler.GetItemModel(position) == 0) {
					ret = new TClassItem();
					contentHandler.GetItem(position, ret);
				} else {
					ret = new TCoursewareItem();
					contentHandler.GetItem(position, ret);
				}
			}
		}
		return ret;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// A recycled view is bound as an item row only if its tag's simple class name is
		// ViewHolder; footer and loading rows carry other tags and are inflated anew.
		Object tag = (convertView != null) ? convertView.getTag() : null;
		String tagName = new String();
		if (tag != null) {
			tagName = tag.getClass().getSimpleName();
		}
		if ((hasMore() && position == getCount() - 1) || (loading && getCount() == 1)) {
			view = super.getView(position, convertView, parent);// loading信息对应的View
		} else {
			ViewHolder holder;
			if (convertView != null && tagName.equalsIgnoreCase("ViewHolder")) {
				view = convertView;
				holder = (ViewHolder) view.getTag();
			} else {
				if (tabType.equals("news")) {
					view = inflater.inflate(R.layout.course_list_item_news,
							null);
					holder = new ViewHolder();
					holder.image = (ImageView) view.findViewById(R.id.cover);
					holder.newsViewCount = (TextView) view
							.findViewById(R.id.r_view_count);
					holder.summary = (TextView) view
							.findViewById(R.id.news_summary);
					holder.pubDate = (TextView) view
							.findViewById(R.id.news_pubdate);
					holder.newsTitle = (TextView) view
							.findViewById(R.id.news_title);
					view.setTag(holder);
				} else {
					view = inflater.inflate(R.layout.course_list_item, null);
					holder = new ViewHolder();
					holder.container = view.findViewById(R.id.class_detail_layout);
					holder.title = (TextView) view.findViewById(R.id.class_name);
					holder.markTitle = (TextView)view.findViewById(R.id.mark_name);
					holder.markImage = (ImageView)view.findViewById(R.id.mark_image);
					holder.summary = (TextView) view.findViewById(R.id.detail);
					holder.image = (ImageView) view.findViewById(R.id.image);
					holder.imageLayout = (LinearLayout)view.findViewById(R.id.imageLayout);
					holder.commentCount = (TextView) view.findViewById(R.id.ccount_view);
					holder.viewCount = (TextView) view.findViewById(R.id.view_count);
					holder.pubDate = (TextView) view.findViewById(R.id.pub_date);
					holder.courseLayout = (LinearLayout) view
							.findViewById(R.id.courseware_layout);
					holder.coursewareCount = (TextView) view
							.findViewById(R.id.courseCount);
					view.setTag(holder);
				}
			}
			if (tabType.equals("news")) {
				TBrowserItem item = new TBrowserItem();
				contentHandler.GetItem(position, item);

				if (item.GetImage().equals("")) {
					holder.image.setVisibility(View.GONE);
				} else {
					holder.image.setVisibility(View.VISIBLE);
					ImageCache.getInstance().displayImage(
							holder.image, item.GetImage(), 0);
				}
				holder.pubDate.setText(item.GetPubdate());
				String keyword = (item.GetBrief()).trim();
				holder.summary.setText(keyword);
				holder.newsTitle.setText(item.GetTitle());
				holder.newsViewCount.setText(String.format(
						context.getString(R.string.news_view_count),
						String.valueOf(item.GetVC())));
			} else {
				// This is never the footer or loading row, so getItem returns a TClassItem or a
				// TCoursewareItem, never null.
				TBrowserItem item = (TBrowserItem) getItem(position);
				if(item.GetImage()==null||item.GetImage().equals("")){
					holder.imageLayout.setVisibility(View.GONE);
					holder.image.setVisibility(View.GONE);
				}else{
					holder.imageLayout.setVisibility(View.VISIBLE);
					holder.image.setVisibility(View.VISIBLE);
					ImageCache.getInstance().displayImage(holder.image, item.GetImage(),0);
				}
				
				holder.title.setText(item.GetTitle());
				if(item.GetMarkID()==null||item.GetMarkID().equals("")){
					holder.markTitle.setText("");
					holder.markImage.setVisibility(View.GONE);
				}else{
					holder.markImage.setVisibility(View.VISIBLE);
					holder.markTitle.setText(item.GetMarkTitle());
					ImageCache.getInstance().displayImage(holder.markImage, item.GetMarkPicUrl(), R.drawable.ic_launcher);
				}
				// A new listener on every bind ties the mark click to the item shown now, not to
				// the item the recycled row showed before.
				holder.markTitle.setOnClickListener(new MarkClickListener2(this, item));
				holder.viewCount
						.setText(String.format(
								context.getString(R.string.class_view_count),
								String.valueOf(item.GetVC())));
				holder.commentCount
						.setText(String.format(
								context.getString(R.string.class_comment_count),
								String.valueOf(item.GetCommentcount())));
				holder.pubDate.setText(item.GetPubdate());
				
				String description = item.GetDescription();
				if(description!=null && !description.equals("")){
					holder.summary.setVisibility(View.VISIBLE);
					holder.summary.setText(description);
				}else{
					holder.summary.setVisibility(View.GONE);
				}

				// Model 0 hides the detail container and the courseware strip. Model 1 shows the
				// strip with the set count and a listener that opens the set. Any other model
				// changes neither view.
				if (item.GetModel() == 0) {
					holder.container.setVisibility(View.GONE);
					holder.courseLayout.setVisibility(View.GONE);
				} else if (item.GetModel() == 1) {
					holder.courseLayout.setVisibility(View.VISIBLE);
					holder.courseLayout
							.setOnClickListener(new CoursewareClickListener3(
									this, item));
					holder.coursewareCount.setText(String.valueOf(item
							.GetCoursewarecount()));
				}
			}
		}
		return view;
	}

	/**
	 * Cached views of one BrowserBaseAdapter row; news rows fill image, newsTitle, newsViewCount,
	 * summary and pubDate, course rows the rest.
	 */
	private static class ViewHolder {
		View container;
		TextView title, summary, pubDate, newsTitle, newsViewCount, markTitle, viewCount,
			commentCount, coursewareCount;
		ImageView image, markImage;
		LinearLayout imageLayout, courseLayout;
	}
}
