/*
 * Keeps a menu row's icon, title and badge views, so MenuAdapter does not look them up again on
 * reused rows.
 */
package com.soldenor.mlplayer;

import android.widget.ImageView;
import android.widget.TextView;

class MenuItemViewHolder
{
	final MenuAdapter adapter;
	
	MenuItemViewHolder (MenuAdapter a)
	{
		adapter = a;
	}
	
	ImageView icon;
	TextView title;
	TextView count;

}
