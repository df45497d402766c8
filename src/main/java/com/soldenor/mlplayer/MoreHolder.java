/*
 * Caches the footer row's progress bar, loading text and View-more button.
 */
package com.soldenor.mlplayer;

import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

class MoreHolder {
	ProgressBar progressBar;
	TextView textView;
	Button button;
}
