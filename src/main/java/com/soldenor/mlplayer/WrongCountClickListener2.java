/*
 * Opens the wrong-question review in mode 2 for the detail's exercise, using request code 3, which
 * onActivityResult handles. A toast is shown instead when no wrong answers are present.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Toast;

class WrongCountClickListener2 implements View.OnClickListener
{
	final ItemDetailFragment detail;
	WrongCountClickListener2(ItemDetailFragment detail)
	{
		this.detail = detail;
	}
	
	@Override
	public void onClick(View arg0)
	{
		// The badge is visible only when the wrong count is nonzero, so its visibility stands in
		// for checking that wrong answers exist.
		if(this.detail.wrongCountView.isShown())
		{
			// pendingResult lets onResume refresh the exercise progress after the review closes.
			this.detail.pendingResult = true;
			QuestionPagerFragment qf = QuestionPagerFragment.newInstance(2, this.detail.id, this.detail.title, this.detail.curIndex, 0);
			((BaseFragmentActivity)this.detail.getActivity()).startDialogFragmentForResult(qf, 3, this.detail);
		}
		else
		{
			Toast.makeText(this.detail.getActivity(), this.detail.getString(R.string.no_questioncategory), Toast.LENGTH_SHORT).show();
		}
	}
	
}
