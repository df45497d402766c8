/*
 * Renders SettingsItem rows for the settings screens and recycles row views through a
 * SettingsViewHolder kept in the view tag. Each getView call fills title and summary, styles the
 * right-hand checkbox by the item's type, and attaches the item's click listener either to the
 * checkbox or to the whole row.
 */
package com.soldenor.mlplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

public class SettingsAdapter extends ArrayAdapter {
	final SettingsFragment fragment;
	/**
	 * Built once from the context in the constructor and reused for every row.
	 */
	private LayoutInflater inflater = null;
	
	public SettingsAdapter(SettingsFragment f, Context context, int resourceId) {
		super(context, resourceId);
		fragment = f;
		inflater = LayoutInflater.from(context);
	}
	
	//重写ArrayAdapter得到itemview的方法
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {	
		View view;
		SettingsViewHolder holder;

		// 内存中是否已经存在ConvertView对象，否则需要创建。
		if (convertView == null) {
			// 通过LayoutInflater将layout/setting_item作为一个View对象载入
			view = inflater.inflate(R.layout.setting_item, null);
			// The holder caches the three child views so that recycled rows skip the findViewById
			// lookups.
			holder = new SettingsViewHolder(this);
			
			holder.titleView = (TextView) view.findViewById(R.id.stitle);
			holder.summaryView = (TextView) view.findViewById(R.id.stitle_b);
			holder.checkBox = (CheckBox) view.findViewById(R.id.sitem_ch);
			view.setTag(holder);
		}
		else {
			view = convertView;
			holder = (SettingsViewHolder) view.getTag();
		}
	
		
		SettingsItem item = (SettingsItem) getItem(position);
		holder.titleView.setText(item.title);
		// summary must not be null; an empty string hides the summary line.
		if (item.summary.length() <= 0) {
			holder.summaryView.setVisibility(View.GONE);
		}
		else {
			holder.summaryView.setVisibility(View.VISIBLE);
			holder.summaryView.setText(item.summary);
		}
		
		// Type 0 reuses the checkbox as an arrow: its background is cleared and right_select is
		// drawn on its left.
		if (item.type == 0) {
			holder.checkBox.setBackgroundResource(0);
			holder.checkBox.setCompoundDrawablesWithIntrinsicBounds(R.drawable.right_select, 0, 0, 0);
			holder.checkBox.setVisibility(View.VISIBLE);
		}
		else if (item.type == 1) {
			holder.checkBox.setBackgroundResource(R.drawable.checkbox_selector);
			holder.checkBox.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			// The checked state comes from the item, so toggle listeners must set item.checked
			// before calling notifyDataSetChanged.
			holder.checkBox.setChecked(item.checked);
			holder.checkBox.setVisibility(View.VISIBLE);
		}
		else {
			holder.checkBox.setVisibility(View.GONE);
		}
		
		if (item.clickListener != null) {
			// Checkbox rows take clicks only on the checkbox; all other rows take them on the
			// whole row view.
			if (item.type == 1)
				holder.checkBox.setOnClickListener(item.clickListener);
			else
				view.setOnClickListener(item.clickListener);
		}
		
		return view;
	}	
}
