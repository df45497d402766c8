/*
 * Each time the timer calls onTickDown, this shows a non-cancelable alert whose one button commits
 * the quiz through CommitConfirmListener. QuestionPagerFragment registers it when an exam with a
 * positive time limit loads.
 */
package com.soldenor.mlplayer;

import android.app.AlertDialog;

import com.soldenor.mlplayer.ui.TimerCountdown;
import com.soldenor.mlplayer.ui.TimerTickListener;

class TimeUpListener implements TimerTickListener {
	final QuestionPagerFragment fragment;
	
	TimeUpListener(QuestionPagerFragment f) {
		fragment = f;
	}
	
	@Override
	public void onTickDown(TimerCountdown timer) {
		showTimeUpDialog();
	}

	private void showTimeUpDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());

		builder.setTitle(R.string.title_hint)
				.setMessage(fragment.getText(R.string.hint_time_up))
				.setPositiveButton(fragment.getText(R.string.cmd_ok),
						new CommitConfirmListener(this))
				.setCancelable(false).create().show();
	}
}
