/*
 * List adapter for the courseware of one course, backed by a CMCourseInfo that setCourseInfo
 * supplies; until then the list is empty. Each row shows a type icon, the title and a learned
 * marker. A row click opens that courseware through CMGlobal.NavgateItem. Every call fills a fresh
 * TCoursewareItem instead of caching items.
 */
package com.soldenor.mlplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldenor.mlplayer.business.CMCourseInfo;
import com.soldenor.mlplayer.business.TCoursewareItem;
import com.soldenor.mlplayer.ui.ImageCache;

public class CoursewareAdapter extends BaseAdapter implements
		AdapterView.OnItemClickListener {
	final CourseTabFragment page;
	private LayoutInflater inflater = null;
	private CMCourseInfo courseInfo = null;
	private Context context = null;

	public CoursewareAdapter(CourseTabFragment fragment, Context context) {
		this.page = fragment;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Replacing the info redraws the list; passing null empties it.
	 */
	public void setCourseInfo(CMCourseInfo info) {
		courseInfo = info;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (courseInfo == null)
			return 0;
		else
			return courseInfo.CoursewareCount();
	}

	@Override
	public Object getItem(int position) {
		// Each call returns a new item filled for that position, or null before any course info is
		// set.
		if (courseInfo == null)
			return null;
		TCoursewareItem item = new TCoursewareItem();
		courseInfo.GetCourseware(position, item);
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row carries its holder in its tag; a new row is inflated and tagged only when
		// none is given.
		CoursewareViewHolder holder;
		if (convertView == null) { // 初始化ItemView
			convertView = inflater.inflate(R.layout.section_course_ware_item,
					null);
			new CoursewareViewHolder(this);
			holder = new CoursewareViewHolder(this);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.courseware_type_icon);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.title_text);
			holder.learnedView = (TextView) convertView
					.findViewById(R.id.learned_text);
			holder.badgeView = (ImageView) convertView
					.findViewById(R.id.new_badge);
			convertView.setTag(holder);

		} else
			holder = (CoursewareViewHolder) convertView.getTag();

		TCoursewareItem item = new TCoursewareItem();
		// courseInfo is used without a null check; getCount returns 0 while it is null, so no rows
		// are requested then.
		courseInfo.GetCourseware(position, item);
		if (item.GetIsLearned()) {
			holder.learnedView.setText(page.getString(R.string.fun_course_learned));
		} else {
			holder.learnedView.setText("");
		}

		String type = item.GetType();
		// The icon is picked by substring, with "text" checked first, then "audio", and any other
		// type gets the video icon; e.g. "text/audio" gets the text icon.
		if (type.contains("text")) {
			ImageCache.getInstance().displayImage(holder.iconView,
					null, R.drawable.ic_courseware_text);
		} else if (type.contains("audio")) {
			ImageCache.getInstance().displayImage(holder.iconView,
					null, R.drawable.ic_courseware_audio);
		} else {
			ImageCache.getInstance().displayImage(holder.iconView,
					null, R.drawable.ic_courseware_video);
		}

		holder.titleView.setText(item.GetTitle());
		return convertView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long arg3) {
		if (courseInfo == null)
			return;
		// The list's position includes header views, so they are subtracted; e.g. with one header,
		// position 3 is courseware index 2.
		int nIndex = position
				- ((ListView) parent).getHeaderViewsCount();
		TCoursewareItem curItem = new TCoursewareItem();
		// Navigates only when GetCourseware fills the item for that index.
		if (courseInfo.GetCourseware(nIndex, curItem))
			CMGlobal.getInstance().NavgateItem(context, curItem,
					nIndex);
	}
}
