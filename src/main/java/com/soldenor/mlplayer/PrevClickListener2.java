/*
 * Previous-button handler for SurveyFragment: on the first question it shows a toast, otherwise it
 * moves the pager back one page, with no completeness check.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Toast;

class PrevClickListener2 implements View.OnClickListener
{
	final SurveyFragment owner;
	
	PrevClickListener2(SurveyFragment f)
	{
		owner = f;
	}

	@Override
	public void onClick(View v)
	{
		if(owner.survey.isFirst())
		{
			Toast.makeText(owner.getActivity(), R.string.survey_begin, Toast.LENGTH_SHORT).show();
		}
		else
		{
			owner.pager.setCurrentItem(owner.currentIndex - 1);
		}
	}
	
}
