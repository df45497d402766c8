/*
 * Pager adapter that builds one SurveyPageFragment per survey question and keeps each one, so
 * SurveyFragment and its listeners get the same page object when they call getItem directly.
 */
package com.soldenor.mlplayer;

import android.support.v4.app.Fragment;

import java.util.ArrayList;

class SurveyPagerAdapter extends android.support.v4.app.FragmentPagerAdapter
{
	final SurveyFragment surveyFragment;
	private ArrayList fragments = new ArrayList();
	
	public SurveyPagerAdapter(SurveyFragment s, android.support.v4.app.FragmentManager fm) 
	{
    	super(fm);
    	
    	surveyFragment = s;
    }
	
	private Fragment createFragment(int index) 
	{
    	return new SurveyPageFragment(surveyFragment, surveyFragment, index);
    }

	@Override
	public Fragment getItem(int index) 
	{
		Fragment f = null;
		
		if(fragments.size() > index)
		{
			f = (Fragment)fragments.get(index);
			
			if(f != null)
			{
				return f;
			}
		}
    	
		// Pages are created lazily and cached by position
		while(fragments.size() <= index)
		{
			fragments.add(null);
		}
		
		f = createFragment(index);
		fragments.set(index, f);
    	 
		return f;
	}

	@Override
	public int getCount() 
	{
		return surveyFragment.survey.GetItemCount();
	}
}
