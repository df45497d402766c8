/*
 * Holds a loading row's progress bar and message view, stored as that row's tag.
 */
package com.soldenor.mlplayer;

import android.widget.ProgressBar;
import android.widget.TextView;

class LoadingHolder
{
	ProgressBar progressBar;
	TextView messageView;
}
