/*
 * Groups a progress bar and a title text view as plain package-private fields.
 */
package com.soldenor.mlplayer;

import android.widget.ProgressBar;
import android.widget.TextView;

class ProgressTitleHolder {
	ProgressBar progressBar;
	TextView titleView;
}
