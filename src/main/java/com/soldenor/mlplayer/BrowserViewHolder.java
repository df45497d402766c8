/*
 * Caches one browser row's four views. BrowserListAdapter fills them after inflating and tags the
 * row with this holder.
 */
package com.soldenor.mlplayer;

import android.widget.ImageView;
import android.widget.TextView;

class BrowserViewHolder{
	TextView title;
	TextView date;
	ImageView typeIcon;
	ImageView badgeIcon;
}
