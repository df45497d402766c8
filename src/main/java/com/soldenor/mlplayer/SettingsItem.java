/*
 * Plain row data that SettingsAdapter renders and the click listeners update.
 */
package com.soldenor.mlplayer;

import android.view.View;

class SettingsItem {
	int type; //0表示向右图标，1为checkbox
	int itemId;
	String title;
	String summary;
	boolean checked;
	View.OnClickListener clickListener;
}
