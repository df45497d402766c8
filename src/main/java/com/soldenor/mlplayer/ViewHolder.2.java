package com.soldenor.mlplayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Cached row views; its simple class name is checked before a row is reused.
 */
class ViewHolder {
	ImageView avatar, thumbnail;
    TextView nameText, questionText, pvText, answerCountText, valueText, dateText, 
    	resolvedText, categoryText;
    View resolvedLayout;
}
