/*
 * Holds the views of one CategoryAdapter row, so getView can reuse them through the row view's
 * tag.
 */
package com.soldenor.mlplayer;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder3 {
	ImageView icon;
	TextView title;
	ImageView badge;
	TextView count;
	final CategoryAdapter adapter;
	ViewHolder3(CategoryAdapter adapter)
	{
		super();
		this.adapter=adapter;
	}
	
}
