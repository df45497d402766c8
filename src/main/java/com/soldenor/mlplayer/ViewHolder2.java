/*
 * Holds a question row's child views, found once when the row is inflated and stored as the row's
 * tag, along with the adapter that made it.
 */
package com.soldenor.mlplayer;

import android.widget.ImageView;
import android.widget.TextView;

/* Holder pattern to optimize list */
class ViewHolder2 {
	ImageView avatar;
	TextView  nameText;
	TextView  questionText;
	TextView  pvText;
	TextView  answerCountText; 
    /**
     * Hidden by the adapter when the question's value is zero or less.
     */
    TextView  valueText;
    TextView  pubDateText;
    
	final QuestionListAdapter adapter;
	
	ViewHolder2( QuestionListAdapter adapter )
    {
    	super();
    	this.adapter = adapter;
    }
}
