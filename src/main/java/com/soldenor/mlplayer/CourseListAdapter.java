/*
 * Feeds the download list: each group is one course from the download store, and each child is one
 * of its courseware items. Groups are built once in the constructor, starting from the highest
 * store index. Each group keeps its store index in position, which status queries, Start and
 * Delete use, so list index and store index run in opposite directions. Completed child rows open
 * through ChildClickListener, and group icons start, stop or open through GroupClickListener.
 * CourseListFragment triggers a redraw every two seconds so the status texts stay current.
 */
package com.soldenor.mlplayer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldenor.mlplayer.business.CMCourseDownload;
import com.soldenor.mlplayer.business.CMCourseInfo;
import com.soldenor.mlplayer.business.TClassItem;
import com.soldenor.mlplayer.business.TCoursewareItem;
import com.soldenor.mlplayer.ui.ImageCache;

import java.util.ArrayList;

class CourseListAdapter extends BaseExpandableListAdapter
							implements OnChildClickListener, OnGroupCollapseListener, OnGroupExpandListener
{
	final CourseListFragment fragment;
	private LayoutInflater inflater;
    private View.OnClickListener groupClickListener = new GroupClickListener(this);
	
	final CMCourseDownload courseDownload = CMCourseDownload.GetInstance();
	private ArrayList groups = new ArrayList();

	public CourseListAdapter(CourseListFragment f)
	{
		fragment = f;
		inflater = LayoutInflater.from(fragment.getActivity());
		
		int countcd = courseDownload.GetItemCount();
		// Walking down from the last store index puts store index count-1-k at list index k. For
		// three items the groups hold positions 2, 1, 0.
		for (int i = countcd - 1; i >= 0; i--)
		{
			CourseGroup group = new CourseGroup(fragment);
			group.courseInfo = new CMCourseInfo();
			group.position = i;
			group.children = new ArrayList();
			
			// GetItem fills the new CMCourseInfo in place. The class item and courseware list are
			// read from it once, so the child count here does not follow later changes.
			courseDownload.GetItem(i, group.courseInfo);
			group.classItem = new TClassItem();
			group.courseInfo.GetClassItem(group.classItem);
			
			int count = group.courseInfo.CoursewareCount();
			for (int j = 0; j < count; j++)
			{
				TCoursewareItem cw = new TCoursewareItem();
				group.courseInfo.GetCourseware(j, cw);
				group.children.add(cw);
			}
			
			groups.add(group);
		}
	}
	
	/**
	 * Groups before indexpos hold higher store indexes, so each is decremented before the store
	 * entry is deleted. Example: with positions 2, 1, 0, removing list index 1 turns group 0's
	 * position into 1, then deletes store entry 1. Groups after indexpos keep their positions.
	 * indexpos must be a valid group index.
	 */
	public void removeGroup(int indexpos)
	{
		CourseGroup tg;

		for (int i = 0; i < indexpos; i++)
		{
			tg = (CourseGroup)getGroup(i);
			tg.position--;
		}
		
		tg = (CourseGroup)getGroup(indexpos);
		
		courseDownload.Delete(tg.position);
		
		groups.remove(tg);
	}
	
	
	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		CourseGroup group;

		group = (CourseGroup)groups.get(groupPosition);
		return group.children.get(childPosition);
	}

	/**
	 * Ids are plain positions and hasStableIds returns false, so ids carry no identity across data
	 * changes.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
        return childPosition;
	}
	
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView,
			ViewGroup parent)
	{
		View v;
		
		// Rows are recycled, so the texts, tag and listener below are set on every bind, not only
		// when the row is inflated.
		if (convertView == null)
		{
			v = inflater.inflate(R.layout.item_coursedownloadchild, parent, false);
		}
		else
		{
			v = convertView;
		}
		
		final CourseGroup group = (CourseGroup)getGroup(groupPosition);
		TCoursewareItem cw = (TCoursewareItem)getChild(groupPosition, childPosition);
		// Status and completion are looked up by store index, not by list index.
		int pos = group.position;
		
		TextView title = (TextView)v.findViewById(R.id.text);
		final TextView pubdate = (TextView)v.findViewById(R.id.pubdate);
		TextView status = (TextView)v.findViewById(R.id.status);
		ImageButton done = (ImageButton)v.findViewById(R.id.done);
		LinearLayout actionbar = (LinearLayout)v.findViewById(R.id.actionbar);
		
		title.setText(cw.GetTitle());
		pubdate.setText(cw.GetPubdate());
		status.setText(String.format(fragment.getString(R.string.text_status_with_para), courseDownload.GetStatusText(pos, childPosition)));
		
		// The tag carries both list indexes for ChildClickListener. It is rewritten on every bind
		// because a recycled row may belong to another item.
		actionbar.setTag(new int[]{groupPosition, childPosition});
		// Only completed items get a click listener. Others have it cleared, so a recycled row
		// cannot open an incomplete item.
		if (courseDownload.isComplete(pos, childPosition))
		{
			ImageCache.getInstance().displayImage(done, null, R.drawable.ic_btn_complete);
			actionbar.setOnClickListener(new ChildClickListener(this));
			done.setVisibility(View.VISIBLE);
		}
		else
		{
			ImageCache.getInstance().displayImage(done, null, R.drawable.ic_btn_play);
			actionbar.setOnClickListener(null);
		}
		return v;
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		CourseGroup group;

		group = (CourseGroup)groups.get(groupPosition);
		return group.children.size();
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount()
	{
		return groups.size();
	}

	@Override
	public long getGroupId(int groupPosition)
	{
        return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent)
	{
		View v;
		
		if (convertView == null)
		{
			v = inflater.inflate(R.layout.item_coursedownloadparent, parent, false);
		}
		else
		{
			v = convertView;
		}
		
		final CourseGroup group = (CourseGroup)getGroup(groupPosition);
		int pos = group.position;
		TextView title = (TextView)v.findViewById(R.id.text);
		TextView status = (TextView)v.findViewById(R.id.status);
		ImageView folder = (ImageView)v.findViewById(R.id.image);
		TextView count = (TextView)v.findViewById(R.id.size);
		
		count.setText(String.valueOf(group.children.size()));
		title.setText(group.classItem.GetTitle());
		status.setText(String.format(fragment.getString(R.string.text_status_with_para), courseDownload.GetStatusText(pos)));
		
		// The folder image is set first from the expansion state and may be replaced by the status
		// switch below.
		if (isExpanded)
		{
			ImageCache.getInstance().displayImage(folder, null, R.drawable.ico_folder_open);
		}
		else
		{
			ImageCache.getInstance().displayImage(folder, null, R.drawable.ico_folder);
		}
		
		// The tag stores the list index, which GroupClickListener uses to look up the group.
		folder.setTag(Integer.valueOf(groupPosition));
		folder.setVisibility(View.VISIBLE);
		// Status 1 shows pause, and 2 or 4 show play; these three get the group click listener.
		// Status 3 shows the folder again and clears the listener. Any other status keeps the
		// folder image and leaves the listener as it was.
		switch (courseDownload.Status(group.position))
		{
		case 1:
		{
			ImageCache.getInstance().displayImage(folder, null, R.drawable.ic_btn_pause);
			folder.setOnClickListener(groupClickListener);
			break;
		}
		case 2:
		case 4:
		{
			ImageCache.getInstance().displayImage(folder, null, R.drawable.ic_btn_play);
			folder.setOnClickListener(groupClickListener);
			break;
		}
		case 3:
		{
			if (isExpanded)
			{
				ImageCache.getInstance().displayImage(folder, null, R.drawable.ico_folder_open);
			}
			else
			{
				ImageCache.getInstance().displayImage(folder, null, R.drawable.ico_folder);
			}
			
			folder.setOnClickListener(null);
			break;
		}
		default:
			break;
		}
		
		return v;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	/**
	 * Children are not selectable; taps go through the action bar listener set in getChildView.
	 */
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return false;
	}

	@Override
	public boolean onChildClick(ExpandableListView arg0, View arg1,
			int arg2, int arg3, long arg4)
	{
		return false;
	}

	@Override
	public void onGroupCollapse(int arg0)
	{
	}

	@Override
	public void onGroupExpand(int arg0)
	{
	}
}
