/*
 * Draws profile menu rows from MenuItem2 entries, each with an icon, a title and an optional count
 * badge. Each row is inflated once and then reused through a MenuItemViewHolder stored in the
 * view's tag. A badge shows only when the item's badge string is non-empty and the count for that
 * row's position is non-zero. Positions 0 and 1 take their counts from the fragment's myInfo,
 * position 2 from the course downloads and position 3 from the favorites.
 */
package com.soldenor.mlplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldenor.mlplayer.business.CMCourseDownload;
import com.soldenor.mlplayer.business.CMFavorites;
import com.soldenor.mlplayer.ui.ImageCache;

public class MenuAdapter extends ArrayAdapter {
	private LayoutInflater inflater = null;
	final ProfileFragment fragment;
	
	public MenuAdapter(ProfileFragment pf, Context context, int textViewResourceId)
    {
        super(context, textViewResourceId);
		fragment = pf;
        inflater = LayoutInflater.from(context);
    }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MenuItemViewHolder holder;
		
		// A new row is inflated and its three child views are looked up once. Recycled rows take
		// them back from the tag, so the tag must always hold a MenuItemViewHolder.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.menu_item, null);
			holder = new MenuItemViewHolder(this);
			holder.title = (TextView)convertView.findViewById(R.id.menu_item_title);
			holder.icon = (ImageView)convertView.findViewById(R.id.menu_item_icon);
			holder.count = (TextView)convertView.findViewById(R.id.menu_item_badge);
			convertView.setTag(holder);
		}
		else{
			holder=(MenuItemViewHolder)convertView.getTag();
		}
		
		MenuItem2 item = (MenuItem2)this.getItem(position);
		
		if(item==null)
			return null;
		
		ImageCache.getInstance().displayImage(holder.icon, null, item.iconId);
		holder.title.setText(item.title);
		
		// Visibility is set on every path because a recycled row keeps the previous row's badge
		// state. For example, a download count of 0 at position 2 hides the badge. Positions above
		// 3 make the badge visible without setting new text.
		if(item.badge.length()!=0)
		{
			holder.count.setVisibility(View.VISIBLE);
			if(0==position)
			{
				if(0==fragment.myInfo.GetPositionCourseCount())
				{
					holder.count.setVisibility(View.GONE);
				}
				else
				{
					holder.count.setText(String.valueOf(fragment.myInfo.GetPositionCourseCount()));
				}
			}
			else if(1==position)
			{
				if(0==fragment.myInfo.GetStudyrecord())
				{
					holder.count.setVisibility(View.GONE);
				}
				else
				{
					holder.count.setText(String.valueOf(fragment.myInfo.GetStudyrecord()));
				}
			}
			else if(2==position)
			{
				if(0==CMCourseDownload.GetInstance().GetItemCount())
				{
					holder.count.setVisibility(View.GONE);
				}
				else
				{
					holder.count.setText(String.valueOf(CMCourseDownload.GetInstance().GetItemCount()));
				}
			}	
			else if(3==position)
			{
				if(0==CMFavorites.GetInstance().GetItemCount())
				{
					holder.count.setVisibility(View.GONE);
				}
				else
				{
					holder.count.setText(String.valueOf(CMFavorites.GetInstance().GetItemCount()));
				}
			}		
		}       
		else
		{
			holder.count.setVisibility(View.GONE);
		}
		return convertView;
	}
	
}
