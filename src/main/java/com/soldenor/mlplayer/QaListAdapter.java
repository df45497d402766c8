/*
 * Feeds a QA list view from the CMQAList owned by its QaListFragment. The request is chosen by the
 * owner fragment's type and the page's listType. It also acts as the list's update listener:
 * OnUpdateDataFinish ends loading, refreshes the rows and decides whether the empty view shows.
 * One extra trailing row is counted while more pages remain or a request is running, and getItem
 * gives null for rows that hold no item.
 */
package com.soldenor.mlplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMQAList;
import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;
import com.soldenor.mlplayer.business.TQAItem;
import com.soldenor.mlplayer.ui.ImageCache;

public class QaListAdapter extends LoadMoreAdapter implements IMUpdateDataListener {
	final QaListFragment fragment;
	
	public QaListAdapter(QaListFragment fragment, Context context) {
		this.fragment = fragment;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void OnUpdateDataFinish(int result) {
		// The loading indicator is hidden even when the fragment's view is gone; the steps after
		// it touch views and are skipped in that case.
		fragment.hideLoading();
		if (fragment.getView() == null)
			return;
		
		// Clears the flag loadMore set, so getCount adds the extra row only while hasMore is true.
		loading = false;

		if (fragment.listView != null) {
			// Restores the divider that getView and onActivityCreated set to 0.
			fragment.listView.setDividerHeight(1);
			fragment.listView.finishRefreshing();
		}

	    notifyDataSetChanged();
	    fragment.emptyView.setVisibility(View.GONE);

		// Any result other than 0 or 4 shows a connection-failed toast. In every case the empty
		// view appears when getCount is 0, meaning no items, no more pages and no request running,
		// and result 4 shows it regardless.
		if ( (result != 0) 
			&& (result != 4) ) 
		{
	        Toast.makeText(inflater.getContext(), 
	        		inflater.getContext().getString(R.string.connect_failed), 
	        		Toast.LENGTH_SHORT).show();
			if (fragment.adapter!=null && fragment.adapter.getCount()<=0)
				fragment.emptyView.setVisibility(View.VISIBLE);
		} else {
			if (fragment.adapter!=null && fragment.adapter.getCount()<=0)
            	fragment.emptyView.setVisibility(View.VISIBLE);
			
			if (result == 4)
            	fragment.emptyView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void OnUpdateDataProgress(int prog) {
	}

	// 加载数据
	public void loadData(boolean refresh) {
	    // The list object is created on the first load and reused afterwards, with this adapter as
	    // its listener.
	    if (fragment.qaList == null) {
	    	fragment.qaList = new CMQAList();
	    	fragment.qaList.SetListener(this, null, null);
	    }
	    
	    // A pull-to-refresh passes true and gets no loading overlay; finishRefreshing in
	    // OnUpdateDataFinish ends the pull state.
	    if (!refresh)
	    	fragment.showLoading();
	    
        // Type 0 requests hot questions, type 2 a category by name and type 3 by
        // selectedCategoryId. Type 1 picks by listType: 0 GetMyQuestion, 1 GetMyAnswer, 2
        // GetMyAttention. Any other type or listType issues no request.
        switch (fragment.owner.type) {
        case 1:
            if (fragment.listType == 0)
                fragment.qaList.GetMyQuestion();
            else if (fragment.listType == 1)
                fragment.qaList.GetMyAnswer();
            else if (fragment.listType == 2)
                fragment.qaList.GetMyAttention();
            break;

        case 0:
            fragment.qaList.GetHot();
            break;

        case 2:
            fragment.qaList.GetByCategory(fragment.owner.category);
            break;

        case 3:
            fragment.qaList.GetAllQAByCategoryId(fragment.owner.selectedCategoryId);
            break;
        }
	    
		notifyDataSetChanged();
	}

	/**
	 * Reads qaList directly, so it needs the list to exist; getCount and getItem test for null
	 * before calling it.
	 */
	@Override
	public boolean hasMore() {
		return !fragment.qaList.IsEnd();
	}
	@Override
	public void loadMore() {
		// loading is set only when RequestMore accepts the request; a refused request leaves the
		// extra row depending on hasMore alone.
		if (hasMore()) {
			if (fragment.qaList.RequestMore())
				this.loading = true;
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		if (fragment.qaList == null)
			return 0;

		// For example, 20 items with more pages to come gives 21 rows, the last being the
		// load-more row, and 0 items while a request runs gives 1 row.
		int count = fragment.qaList.GetItemCount(); 
		if (hasMore() || loading) // 空时，可以显示被动加载进度
			count++;
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Null stands for a row with no item: the lone loading row when nothing is loaded yet, or
		// the trailing load-more row. Otherwise each call fills a new TQAItem from qaList.
		if (fragment.qaList == null || (loading && getCount()==1) || (hasMore() && position == getCount() - 1))
			return null;
		
		TQAItem item = new TQAItem();
		fragment.qaList.GetItem(position, item);
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object convertViewTag = null;
		if (convertView != null) {
			convertViewTag = convertView.getTag();
		}
		// Only a recycled view tagged with this class's ViewHolder is reused; any other
		// convertView is replaced by a newly inflated row.
		String className = new String();
		if (convertViewTag != null) {
			className = convertViewTag.getClass().getSimpleName();
		}
	    //加载更多
	    if ( (hasMore() && position == getCount() -1 && position != 0) || (loading && getCount() == 1) ) {
	    	return super.getView(position, convertView, parent);
	    }
	    
		// A lone row with hasMore true and no request running does not take the branch above,
		// because position is 0; its item is null below and the row is hidden.
		ViewHolder holder;
		if (convertView != null && className.equalsIgnoreCase("ViewHolder")) {
			holder = (ViewHolder) convertView.getTag();
		}
		else {
			convertView = inflater.inflate(R.layout.item_question, null);
			holder = new ViewHolder();
	        holder.avatar = (ImageView)convertView.findViewById(R.id.avatar);
	        holder.thumbnail = (ImageView)convertView.findViewById(R.id.question_thumbnail);
	        holder.nameText = (TextView)convertView.findViewById(R.id.userName);
	        holder.questionText = (TextView)convertView.findViewById(R.id.question);
	        holder.pvText = (TextView)convertView.findViewById(R.id.pv_text);
	        holder.answerCountText = (TextView)convertView.findViewById(R.id.answercount_text);
	        holder.valueText = (TextView)convertView.findViewById(R.id.value_text);
	        holder.dateText = (TextView)convertView.findViewById(R.id.date_text);
	        holder.resolvedText = (TextView)convertView.findViewById(R.id.resolved_text);
	        holder.resolvedLayout = (View)convertView.findViewById(R.id.resolved_layout);
	        holder.categoryText = (TextView)convertView.findViewById(R.id.category_text);
			convertView.setTag(holder);
		}
		
		TQAItem it = (TQAItem) getItem(position);
		// For a null item the row is hidden and the list's dividers are set to 0 until
		// OnUpdateDataFinish sets them back to 1.
		if (it == null) {
			convertView.setVisibility(View.GONE);
			fragment.listView.setDividerHeight(0);
		} else {
			convertView.setVisibility(View.VISIBLE);
			holder.categoryText.setText(it.GetQcategorytitle());

			if ((it.GetThumburl() != null) && !it.GetThumburl().equals("")) {
				holder.thumbnail.setVisibility(View.VISIBLE);
				ImageCache imageCache = ImageCache.getInstance();
				imageCache.displayImage(holder.thumbnail, it.GetThumburl(), 0);
			} else {
				holder.thumbnail.setVisibility(View.GONE);
			}
			
			// A new listener is set on each bind, so a recycled thumbnail acts on the item now
			// shown.
			holder.thumbnail.setOnClickListener(new QaImageClickListener(this, it));
			
			if (it.GetIsresolved()) {
				holder.resolvedLayout.setVisibility(View.VISIBLE);
				holder.resolvedText.setVisibility(View.VISIBLE);
				holder.resolvedText.setText(fragment.getString(R.string.resolved));
			} else {
				holder.resolvedLayout.setVisibility(View.GONE);
				holder.resolvedText.setVisibility(View.GONE);
			}
	        
			if (it != null) {
		        ImageCache imageCache = ImageCache.getInstance();
		        imageCache.displayImage(holder.avatar, it.GetQuestioner_icon(), R.drawable.common_head);
		        holder.nameText.setText(it.GetQuestioner_fullname());
		        holder.questionText.setText(it.GetQuestion());

		        String text = new String();
		        
				// The text is the page-view label, a space and the count, and the answer count
				// below is built the same way.
				text = fragment.getString(R.string.pageview) + " " +  it.GetPV();
		        holder.pvText.setText(text);

		        text = fragment.getString(R.string.answercount) + " " + it.GetAnswercount();
		        holder.answerCountText.setText(text);

		        // The value badge shows only for a positive value; 0 or less hides it.
		        if (it.GetValue() > 0) {
		        	text = String.valueOf(it.GetValue());
		        	holder.valueText.setVisibility(View.VISIBLE);
		        	holder.valueText.setText(text);
		        } else {
		        	holder.valueText.setVisibility(View.GONE);
		        }
		        
		        holder.dateText.setText(it.GetPubdate());
			}
		}
		
		return convertView;
	}

	/**
	 * Caches the row's child views; getView checks for its simple class name "ViewHolder" before
	 * reusing a view.
	 */
	private static class ViewHolder {
		ImageView avatar, thumbnail;
	    TextView nameText, questionText, pvText, answerCountText, valueText, dateText, 
	    	resolvedText, categoryText;
	    View resolvedLayout;
	}
}
