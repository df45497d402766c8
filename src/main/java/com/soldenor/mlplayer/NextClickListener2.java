/*
 * Next-button handler for SurveyFragment: on the last question it asks to confirm submission,
 * elsewhere it saves the page and moves forward only if the answer is complete.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Toast;

class NextClickListener2 implements View.OnClickListener
{
	final SurveyFragment owner;
	
	NextClickListener2(SurveyFragment f)
	{
		owner = f;
	}

	@Override
	public void onClick(View v) 
	{
		if(owner.survey.isLast())
		{
			owner.showConfirmDialog();
		}
		else
		{
			SurveyPageFragment page = (SurveyPageFragment) owner.pagerAdapter.getItem(owner.currentIndex);
			// Saved before the check so GetCurIsAchieve sees what is picked on this page right
			// now.
			page.saveAnswer();
			
			if(owner.survey.GetCurIsAchieve() == false)
			{
				Toast.makeText(owner.getActivity(), owner.getString(R.string.survey_noempty), Toast.LENGTH_SHORT).show();
				
				owner.pager.setCurrentItem(owner.currentIndex);
			}
			else
			{
				owner.pager.setCurrentItem(owner.currentIndex + 1);
			}
		}
	}
}
