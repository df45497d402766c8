/*
 * Filterable adapter that shows each item in a TextView, using the item directly if it is a
 * CharSequence and its toString otherwise. One layout serves both list rows and drop-down rows.
 * ListFilter replaces items with its results, and works from the unfiltered snapshot kept in
 * originalItems, guarded by lock.
 */
package com.soldenor.mlplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class RecentKeyAdapter extends BaseAdapter implements Filterable {

	List items;
	private Context context;
	private LayoutInflater inflater;
	private int dropDownResource;
	private int layoutResource;	
	private int textViewId = 0;

	final Object lock = new Object();
	private ListFilter filter;
	ArrayList originalItems;	
	private boolean dataChanged = true;	

	public RecentKeyAdapter(Context context, int chtvg, List items) {

		// A textViewId of 0 makes createView cast the whole row to TextView, so the layout given
		// here must itself be a TextView.
		init(context, chtvg, 0, items);
	}

	private View createView(int position, View cnvVw, ViewGroup vg, int resrc) {

		View vrtv;
		TextView chcl;
		if (cnvVw == null)
			vrtv = inflater.inflate(resrc, vg, false);
		else
			vrtv = cnvVw;
		try {
			// A row of the wrong view type raises an IllegalStateException that keeps the
			// ClassCastException as its cause.
			if (textViewId == 0) {
				chcl = (TextView) vrtv;
			} else {
				chcl = (TextView) vrtv.findViewById(textViewId);
			}

		} catch (ClassCastException e) {
			throw new IllegalStateException(
					"ArrayAdapter requires the resource ID to be a TextView",
					e);
		}

		Object item = getItem(position);
		if (item instanceof CharSequence) {
			chcl.setText((CharSequence) item);
		} else {
			chcl.setText(item.toString());
		}

		return vrtv;
	}

	private void init(Context context, int textViewResourceId,
			int textViewId, List items) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.dropDownResource = this.layoutResource = textViewResourceId;
		this.items = items;
		this.textViewId = textViewId;		
	}

	@Override
	public int getCount() {		
		// Counts the visible list, which may be a filtered result.
		return items.size();
	}

	@Override
	public View getDropDownView(int cpsn, View cnvVw, ViewGroup vg) {
		return createView(cpsn, cnvVw, vg, dropDownResource);
	}

	@Override
	public Filter getFilter() {
		
		// The filter is created once and reused, so every query shares one ListFilter and its
		// snapshot.
		if (filter == null) {
			
			filter = new ListFilter(this);
		}
		
		return filter;
	}

	@Override
	public Object getItem(int cpsn) {
		return items.get(cpsn);
	}

	@Override
	public long getItemId(int cpsn) {
		return cpsn;
	}

	@Override
	public View getView(int cpsn, View cnvVw, ViewGroup vg) {
		return createView(cpsn, cnvVw, vg, layoutResource);
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		dataChanged=true;
	}
	
}
