/*
 * Caches the label view of one recycled score grid cell.
 */
package com.soldenor.mlplayer;

import android.widget.TextView;

final class ScoreViewHolder {
	final ScoreAdapter adapter;
	
	TextView label;
	ScoreViewHolder(ScoreAdapter adapter){
		this.adapter = adapter;
	}
}
