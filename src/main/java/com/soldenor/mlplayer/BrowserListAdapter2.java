/*
 * Feeds a search result list made of either news rows or course rows, chosen by the listType
 * passed in. searchAll or searchCategory starts a query on a lazily created CMSearch, which
 * reports back through OnUpdateDataFinish. That callback clears the loading flag, refreshes the
 * list, and shows a toast for errors or for the end of results. getCount adds one footer row while
 * more results remain, and getView hands that row to LoadMoreAdapter; real rows are read from
 * CMSearch by position. Row taps navigate through CMGlobal, while mark and courseware taps push
 * detail fragments through MarkClickListener and CoursewareClickListener.
 */
package com.soldenor.mlplayer;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMSearch;
import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;
import com.soldenor.mlplayer.business.TBrowserItem;
import com.soldenor.mlplayer.business.TClassItem;
import com.soldenor.mlplayer.business.TCoursewareItem;
import com.soldenor.mlplayer.ui.ImageCache;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 搜索结果列表的适配器，支持新闻列表和课程列表
 */

class BrowserListAdapter2 extends LoadMoreAdapter implements AdapterView.OnItemClickListener, IMUpdateDataListener
{
	/**
	 * Created on the first search and then reused, so later searches and loadMore go to the same
	 * CMSearch. It stays null until then, and getCount treats null as an empty list.
	 */
	private CMSearch search = null;
	/**
	 * Package-visible because MarkClickListener and CoursewareClickListener cast it to
	 * BaseFragmentActivity to push detail fragments.
	 */
	Context context = null;
	/**
	 * "news" selects the news layout and TBrowserItem rows. Any other value gives the course
	 * layout with TClassItem or TCoursewareItem rows.
	 */
	private String listType = "";
	/**
	 * Set only by searchCategory. getView highlights it in course titles and descriptions, and the
	 * empty default turns highlighting off.
	 */
	private String keyword = "";
	/**
	 * Owns the loading indicator, the result list that onItemClick reads back from, and the
	 * Activity used for toasts.
	 */
	final SearchResultFragment fragment;

	public BrowserListAdapter2(SearchResultFragment fragment, Context context, String listType) 
	{
		this.fragment=fragment;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.listType = listType;
	}

	@Override
	public void OnUpdateDataFinish(int errorCode)
	{
		// Hides the indicator before the view check, so it is cleared even when the fragment's
		// view is already gone.
		this.fragment.hideLoading();
		
		if(this.fragment.getView()==null)
			return;
		
		// Clearing loading lets searchAll and searchCategory run again, and stops getView from
		// treating a lone row as the loading row.
		loading = false;
		
		notifyDataSetChanged();
		if(this.fragment.getActivity()==null)
			return;

		// 0 and 4 both count as success, and 4 also shows the no-more toast. 8 shows the offline
		// message, and any other nonzero code shows the generic failure toast.
		if (errorCode != 0 && errorCode != 4)
		{
			if (errorCode == (int) 8)
			{
				Toast.makeText(this.fragment.getActivity(), String.format(this.fragment.getString(R.string.invalid_fmt), this.fragment.getString(R.string.offline)), Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.search_fail), Toast.LENGTH_SHORT).show();
			}
		}
		else
		{
			if (errorCode == 4)
				Toast.makeText(this.fragment.getActivity(), this.fragment.getString(R.string.no_more_available), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void OnUpdateDataProgress(int progress)
	{
	}

	void searchAll(String key)
	{
		// Calls are ignored while a request is in flight, so a second search cannot start over the
		// first.
		if (loading)
			return;

		CMGlobal global = CMGlobal.getInstance();

		if (key != null && global.mBrowserUIData.searchFlag != null)
		{
			if (search == null) 
			{
				search = new CMSearch(this);
			}

			// loading takes the return value of Search, so a request that does not start leaves
			// the flag false.
			loading = search.Search(global.mBrowserUIData.searchFlag, key);
			notifyDataSetChanged();
			this.fragment.showLoading();
		}
	}

	void searchCategory(String key, String category)
	{
		if (loading)
			return;

		CMGlobal global = CMGlobal.getInstance();

		if (key != null && global.mBrowserUIData.searchFlag != null)
		{
			// Unlike searchAll, this stores the key, so only category searches highlight matches
			// in getView.
			this.keyword = key;

			if (search == null)
			{
				search = new CMSearch(this);
			}

			// A null or empty category falls back to the plain search.
			if ( category == null || category.equals("") ) 
			{
				loading = search.Search(global.mBrowserUIData.searchFlag, key);
			} 
			else 
			{
				loading = search.CategorySearch(global.mBrowserUIData.searchFlag, key, category);
			}

			notifyDataSetChanged();
			this.fragment.showLoading();
		}
	}

	@Override
	public boolean hasMore()
	{
		// Stays true until CMSearch reports the end. getCount uses it to add the footer row.
		return !search.IsEnd();
	}

	@Override
	public void loadMore()
	{
		if (hasMore())
		{
			// loading is set only when RequestMore reports that a request was sent, so a refused
			// request leaves the list unchanged.
			if (search.RequestMore() )
			{
				loading = true;
				notifyDataSetChanged();
			}
		}
	}

	@Override
	public int getCount()
	{
		int count = 0;

		if (search == null)
		{
			count = 0;
		}
		else
		{
			count = search.GetItemCount();

			// The extra count is the load-more footer. For example, 10 results with more to come
			// gives 11, and position 10 is the footer.
			if (hasMore())
				count++;
		}

		return count;
	}

	@Override
	public Object getItem(int position)
	{
		Object item = null;

		// Returns null for the footer. With 10 results and more pending, position 10 fails the
		// last test. While loading with only the footer counted, getCount() is 1 and the middle
		// test fails.
		if (search != null && (!loading || getCount() != 1) && (!hasMore() || position != getCount() - 1) )
		{
			if (listType.equals("news"))
			{
				item = new TBrowserItem();
				search.GetItem(position, (TBrowserItem) item);
			}
			else
			{
				// GetItemModel 0 yields a TClassItem and any other value a TCoursewareItem. Both
				// are filled through the TBrowserItem signature of GetItem.
				if (search.GetItemModel(position) == 0)
				{
					item = new TClassItem();
					search.GetItem(position, (TBrowserItem) item);
				}
				else
				{
					item = new TCoursewareItem();
					search.GetItem(position, (TBrowserItem) item);
				}
			}
		}

		return item;
	}

	@Override
	public long getItemId(int position)
	{
		return (long) position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Object obj = null;
		if (convertView != null)
		{
			obj = (Object) convertView.getTag();
		}
		String tagStr = new String();
		if (obj != null)
		{
			tagStr = obj.getClass().getSimpleName();
		}
		// The footer row, and the single row shown while the first page loads, are both drawn by
		// LoadMoreAdapter.
		if ( ( hasMore() && position == getCount() - 1 ) || loading && getCount() == 1) 
		{
			convertView = super.getView(position, convertView, parent);
			return convertView;
		} 
		else
		{
			BrowserViewHolder holder = null;
			if (convertView != null && tagStr.equalsIgnoreCase("ViewHolder"))
			{
				holder = (BrowserViewHolder) convertView.getTag();
			}
			else
			{
				if (listType.equals("news")) 
				{
					convertView = inflater.inflate(R.layout.browser_news_item, null);
					holder = new BrowserViewHolder(this);
					holder.image = (ImageView) convertView.findViewById(R.id.news_image);
					holder.newsViewCount = (TextView) convertView.findViewById(R.id.news_view_count);
					holder.description = (TextView) convertView.findViewById(R.id.news_description);
					holder.pubdate = (TextView) convertView.findViewById(R.id.news_pubdate);
					holder.newsTitle = (TextView) convertView.findViewById(R.id.news_title);
					convertView.setTag(holder);
				} 
				else 
				{
					convertView = inflater.inflate(R.layout.browser_item, (ViewGroup) null);
					holder = new BrowserViewHolder(this);
					holder.itemLayout = convertView.findViewById(R.id.layout);
					holder.title = (TextView) convertView.findViewById(R.id.item_title);
					holder.markTitle = (TextView) convertView.findViewById(R.id.mark_title);
					holder.markImage = (ImageView) convertView.findViewById(R.id.mark_image);
					holder.description = (TextView) convertView.findViewById(R.id.item_description);
					holder.image = (ImageView) convertView.findViewById(R.id.item_image);
					holder.imageContainer = (LinearLayout) convertView.findViewById(R.id.image_container);
					holder.commentCount = (TextView) convertView.findViewById(R.id.item_comment_count);
					holder.viewCount = (TextView) convertView.findViewById(R.id.item_view_count);
					holder.pubdate = (TextView) convertView.findViewById(R.id.item_pubdate);
					holder.coursewareContainer = (LinearLayout) convertView.findViewById(R.id.courseware_container);
					holder.coursewareCount = (TextView) convertView.findViewById(R.id.item_max_count);
					convertView.setTag(holder);
				}
			}

			// News rows are read straight into a fresh TBrowserItem. Course rows go through
			// getItem so they come back as the subtype that CoursewareClickListener casts to.
			if (listType.equals("news"))
			{
				TBrowserItem news = new TBrowserItem();
				search.GetItem(position, news);

				// An empty image URL hides the image view; any other value is loaded through
				// ImageCache.
				if (news.GetImage().equals(""))
				{
					holder.image.setVisibility(View.GONE);
				} 
				else 
				{
					holder.image.setVisibility(View.VISIBLE);
					ImageCache.getInstance().displayImage(holder.image, news.GetImage(), 0);
				}

				holder.pubdate.setText(news.GetPubdate());
				holder.description.setText(news.GetBrief().trim());
				holder.newsTitle.setText(news.GetTitle());
				holder.newsViewCount.setText(String.format(context.getString(R.string.template_view), String.valueOf(news.GetVC())));
			} 
			else 
			{
				TBrowserItem item = (TBrowserItem) getItem(position);

				if (item.GetImage() != null && !item.GetImage().equals(""))
				{
					holder.imageContainer.setVisibility(View.VISIBLE);
					holder.image.setVisibility(View.VISIBLE);
					ImageCache.getInstance().displayImage(holder.image, item.GetImage(), 0);
				}
				else
				{
					holder.imageContainer.setVisibility(View.GONE);
					holder.image.setVisibility(View.GONE);
				}

				// Only the first occurrence is colored. For keyword "java" in "learn java java",
				// indexOf gives 6, so characters 6 to 10 turn orange.
				if (!keyword.equals("") && item.GetTitle().contains(keyword))
				{
					String title = item.GetTitle();
					SpannableString spannableStr = new SpannableString(title);
					ForegroundColorSpan fcs = new ForegroundColorSpan(fragment.getResources().getColor(R.color.orange));
					int start = title.indexOf(keyword);
					int end = start + keyword.length();
					spannableStr.setSpan(fcs, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
					holder.title.setText(spannableStr);
				} 
				else
				{
					holder.title.setText(item.GetTitle());
				}

				// Rows with a mark ID show the mark image. Other rows clear the mark title, so a
				// reused row shows no old text.
				if (item.GetMarkID() != null && !item.GetMarkID().equals(""))
				{
					holder.markImage.setVisibility(View.VISIBLE);
					holder.markTitle.setText(item.GetMarkTitle());
					ImageCache.getInstance().displayImage(holder.markImage, item.GetMarkPicUrl(), R.drawable.icon_tag);
				}
				else
				{
					holder.markTitle.setText("");
					holder.markImage.setVisibility(View.GONE);
				}

				// The listener is set on every course row, with or without a mark.
				holder.markTitle.setOnClickListener(new MarkClickListener(this, item));
				holder.viewCount.setText(String.format(context.getString(R.string.template_view_count), String.valueOf(item.GetVC())));
				holder.commentCount.setText(String.format(context.getString(R.string.template_comment_count), String.valueOf(item.GetCommentcount())));
				holder.pubdate.setText(item.GetPubdate());

				if (item.GetDescription() != null && !item.GetDescription().equals("")) 
				{
					holder.description.setVisibility(View.VISIBLE);

					if (!keyword.equals("") && item.GetDescription().contains(keyword)) 
					{
						// 关键字按字面匹配，不作为正则表达式
						Pattern pattern = Pattern.compile(Pattern.quote(keyword));
						SpannableString s  = new SpannableString(item.GetDescription());
						Matcher matcher = pattern.matcher(s.toString());

						// Every match is colored, unlike in the title. For example, keyword "a+b"
						// matches the literal text "a+b" each time it appears.
						while (matcher.find())
						{
							ForegroundColorSpan fcs = new ForegroundColorSpan(fragment.getResources().getColor(R.color.orange));
							int start = matcher.start();
							int end = matcher.end();
							s.setSpan(fcs, start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
						}

						holder.description.setText(s);
					}
					else
					{
						holder.description.setText(item.GetDescription());
					}

				}
				else
				{
					holder.description.setVisibility(View.GONE);
				}

				// Model 0 hides the item layout and the courseware box. Model 1 shows the
				// courseware count and opens the set when tapped. Other models leave both views as
				// they were.
				if (item.GetModel() == 0)
				{
					holder.itemLayout.setVisibility(View.GONE);
					holder.coursewareContainer.setVisibility(View.GONE);
				}
				else if (item.GetModel() == 1)
				{
					holder.coursewareContainer.setVisibility(View.VISIBLE);
					holder.coursewareContainer.setOnClickListener(new CoursewareClickListener(this, item));

					holder.coursewareCount.setText(String.valueOf(item.GetCoursewarecount()));
				}
			}
		}

		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, int position, long id)
	{
		// Reads the item back through the list's own adapter by position, then hands it to
		// CMGlobal to open.
		TBrowserItem item = (TBrowserItem) this.fragment.resultList.getAdapter().getItem(position);

		CMGlobal.getInstance().NavgateItem(inflater.getContext(), item, -1);
	}

	/**
	 * Cached views of one BrowserListAdapter2 row; news rows fill image, newsTitle, newsViewCount,
	 * description and pubdate, other rows the rest.
	 */
	private static class BrowserViewHolder {
		final BrowserListAdapter2 adapter;
		View itemLayout;
		TextView title, description, pubdate, newsTitle, newsViewCount, markTitle, viewCount,
			commentCount, coursewareCount;
		ImageView image, markImage;
		LinearLayout imageContainer, coursewareContainer;

		BrowserViewHolder(BrowserListAdapter2 adapter) {
			this.adapter = adapter;
		}
	}
}
