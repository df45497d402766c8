/*
 * Caches the progress bar and text of the first-load list row.
 */
package com.soldenor.mlplayer;

import android.widget.ProgressBar;
import android.widget.TextView;

class FirstLoadingHolder {
	ProgressBar progressBar;
	TextView textView;
}
