package com.soldenor.mlplayer;

/**
 * Requests the survey's questions; the result arrives in OnUpdateDataFinish.
 */
class SurveyLoadRunnable implements Runnable
{
	final SurveyFragment owner;
	final String id;
	
	SurveyLoadRunnable(SurveyFragment f, String id)
	{
		owner = f;
		this.id = id;
	}

	@Override
	public void run()
	{
		// The id is fixed when the runnable is made, so every run requests the same survey.
		owner.survey.GetSurvey(id);
	}
}
