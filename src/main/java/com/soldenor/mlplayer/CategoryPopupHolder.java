/*
 * Pairs the category drop-down's list view with the fragment that owns it.
 */
package com.soldenor.mlplayer;

import android.widget.ListView;

class CategoryPopupHolder {
	ListView listView;
	final CourseCategoryFragment owner;
	
	CategoryPopupHolder(CourseCategoryFragment owner) {
		this.owner = owner;
	}
}
