/*
 * Tag click handler. It copies the tag's text into the search box, puts the cursor at its end,
 * then clicks the search button so the normal search flow runs.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.TextView;

class TagClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		TextView tagText = (TextView)v;
		if( tagText != null )
		{
			this.owner.searchInput.setText(tagText.getText());
		    int pos = this.owner.searchInput.length();
		    this.owner.searchInput.setSelection(pos);
			
		    // Clicking the button reuses its blank check, type choice and navigation, so a tag
		    // search behaves like a typed one.
		    this.owner.searchButton.performClick();
		}
	}
	
	final SearchFragment owner;
	
	TagClickListener( SearchFragment fragment )
    {
    	super();
    	this.owner = fragment;
    }
};
