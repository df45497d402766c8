package com.soldenor.mlplayer;

import android.widget.TextView;

/**
 * Row view holder for TitleListAdapter rows, keeping a reference to its owning adapter.
 */
class TitleHolder {
	TextView titleView;
	final TitleListAdapter owner;

	TitleHolder(TitleListAdapter owner) {
		this.owner = owner;
	}
}
