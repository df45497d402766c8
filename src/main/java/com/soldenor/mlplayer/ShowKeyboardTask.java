/*
 * Timer task that toggles the soft keyboard for the question editor. It runs on the Timer's
 * background thread, not the UI thread.
 */
package com.soldenor.mlplayer;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

final class ShowKeyboardTask extends TimerTask {
	final QuestionFragment2 fragment;

	ShowKeyboardTask(QuestionFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		InputMethodManager im = (InputMethodManager) fragment.contentEdit.getContext()
    	        .getSystemService(Context.INPUT_METHOD_SERVICE);
    	im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
