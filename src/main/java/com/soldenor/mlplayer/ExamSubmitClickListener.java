package com.soldenor.mlplayer;

import android.os.Bundle;
import android.view.View;

import com.soldenor.mlplayer.business.TExamListItem;

class ExamSubmitClickListener implements View.OnClickListener {
	final QuestionPagerFragment fragment;
	
	ExamSubmitClickListener(QuestionPagerFragment f) {
		fragment = f;
	}
	
	@Override
	public void onClick(View view) {
        // Makes the next page change skip saving, because the answer is saved here.
        fragment.awaitingResult = true;
        // Save the current answer before submitting
		((QuestionFragment) fragment.pagerAdapter
				.getItem(fragment.currentIndex)).saveAnswer();

        // Stop the timer and pass the time used to the result screen
        fragment.timer.stop();
        TExamListItem item = new TExamListItem();
        // The duration is in minutes and the timer in milliseconds: 30 minutes with 600000 ms left
        // gives 1800 - 600 = 1200 seconds.
        int timeUsed = CMGlobal.getInstance().mExamExeciseUIData.examItem
                .GetDuration() * 60 - (int) (fragment.timer.getCurrent() / 1000L);

        // Show exam result dialog screen; mode 2: submit
		Bundle b = fragment.getArguments();
		String sID = b.getString("sID");
        ExerciseResultFragment fragResult = new ExerciseResultFragment(
        		QuestionPagerFragment.quiz, 2, sID, timeUsed);

        ((BaseFragmentActivity) fragment.getActivity()).startDialogFragmentForResult(fragResult, 2, fragment);
	}
}
