/*
 * Handles the ask button in the right-hand popup. It closes the popup, then either shows an
 * offline toast or opens the question dialog. It reaches the popup and the host fragment through
 * the CategoryPopupClickListener that created it.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMGeneral;

// 点中ask button
class AskQuestionClickListener implements View.OnClickListener {
	final CategoryPopupClickListener parent;

	AskQuestionClickListener(CategoryPopupClickListener parent) {
		this.parent = parent;
	}

	public void onClick(View v) {
		// The popup is closed before either branch runs, so it never stays open over the toast or
		// the dialog.
		parent.popup.dismiss();
		CMGeneral general = new CMGeneral();
		if (general.IsOffline()) {
			Toast toast = Toast.makeText(parent.fragment.getActivity(), String.format(parent.fragment.getString(R.string.offline_count), parent.fragment.getString(R.string.qa_module)), Toast.LENGTH_SHORT);
			toast.show();
		} else {
			final QuestionFragment2 question = QuestionFragment2.newInstance();
			// The page at currentIndex gets the dialog result, and its onActivityResult reloads on
			// request code 3 with RESULT_OK.
			QaListFragment fragment = (QaListFragment)parent.fragment.pagerAdapter.getItem(parent.fragment.currentIndex);
			((BaseFragmentActivity)parent.fragment.getActivity()).startDialogFragmentForResult(question, 3, fragment);
		}
	}
}
