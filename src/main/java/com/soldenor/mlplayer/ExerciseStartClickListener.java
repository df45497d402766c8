/*
 * Opens the exercise result dialog in mode 1 with zero time used, passing the exercise ID from the
 * fragment's arguments. It sets awaitingResult first, so the next onPageSelected skips saving the
 * page it leaves unless quiz's index already matches.
 */
package com.soldenor.mlplayer;

import android.os.Bundle;
import android.view.View;

class ExerciseStartClickListener implements View.OnClickListener {
	final QuestionPagerFragment fragment;
	
	ExerciseStartClickListener(QuestionPagerFragment f) {
		fragment = f;
	}
	
	@Override
	public void onClick(View view) {
        fragment.awaitingResult = true;
        // Show exercise result dialog screen:
        Bundle b = fragment.getArguments();
        String sID = b.getString("sID");
        ExerciseResultFragment fragResult = new ExerciseResultFragment(
        		QuestionPagerFragment.quiz, 1, sID, 0);
        ((BaseFragmentActivity) fragment.getActivity()).startDialogFragmentForResult(fragResult, 1, fragment);
	}
}
