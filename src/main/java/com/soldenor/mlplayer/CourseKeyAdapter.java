/*
 * Adapts the course keys held by the owning SearchFragment2's CMSearchCourse into grid cells, each
 * showing one key title. loadCourseKeys asks that search for keys, and SearchFragment2 refreshes
 * this adapter when the search reports back. The count and items are read live from the owner's
 * courseSearch, so the adapter keeps no copy of the data.
 */
package com.soldenor.mlplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldenor.mlplayer.business.CMcourseSeachitem;

class CourseKeyAdapter extends BaseAdapter
{
	final SearchFragment2 owner;
	
	private LayoutInflater inflater = null;

	public CourseKeyAdapter( SearchFragment2 owner,Context context)
	{
		this.owner=owner;
		this.inflater = LayoutInflater.from(context);
	}

	public void loadCourseKeys()
	{
		// Only starts the fetch; the grid updates when SearchFragment2.OnUpdateDataFinish calls
		// notifyDataSetChanged.
		this.owner.courseSearch.GetCourseKey();
	}

	
	@Override
	public int getCount()
	{
		// A null courseSearch counts as an empty grid.
		return this.owner.courseSearch == null ? 0 : this.owner.courseSearch.GetItemCount();
	}

	
	@Override
	public Object getItem(int position)
	{
		CMcourseSeachitem item = null;

		if (this.owner.courseSearch == null)
			return null;

		item = new CMcourseSeachitem();
		this.owner.courseSearch.GetItem(position, item);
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
		CourseKeyViewHolder holder = null;

		// Inflates and tags a new cell only when there is no view to recycle. Otherwise the tagged
		// holder is reused.
		if (convertView == null)
		{
			convertView = this.inflater.inflate(R.layout.key_item, null);
			holder = new CourseKeyViewHolder(this);
			holder.title = (TextView) convertView.findViewById(R.id.key_title);
			convertView.setTag(holder);
		} 
		else 
		{
			holder = (CourseKeyViewHolder) convertView.getTag();
		}

		// Each call fills a fresh item from courseSearch by position, so the shown title follows
		// the current search contents.
		CMcourseSeachitem item = new CMcourseSeachitem();
		this.owner.courseSearch.GetItem(position, item);
		holder.title.setText(item.GetTitle());
		return convertView;
	}
}
