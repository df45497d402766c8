/*
 * One page of the survey pager, showing the question at a fixed index. loadItem reads that
 * question from SurveyFragment's survey and shows a free-text box for type 4 or an option list
 * otherwise, multiple-choice for type 2 and single-choice for the rest, restoring earlier answers
 * when the survey reports the question complete. saveAnswer writes the picks or text back through
 * survey.SetAnswer, and SurveyFragment calls it before moving the survey cursor. loadData defers
 * loadItem to the option list's queue.
 */
package com.soldenor.mlplayer;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.soldenor.mlplayer.business.TSurveyItem;
import com.soldenor.mlplayer.business.TSurveyOption;

public class SurveyPageFragment extends AbstractFragment implements AdapterView.OnItemClickListener
{
	final SurveyFragment surveyFragment;
	private OptionAdapter2 optionAdapter = null;
	private TextView categoryView = null;
	private TextView questionView = null;
    private ListView optionList = null;
    private EditText answerEdit = null;
    
    TSurveyItem item = null;
    /**
     * Question position in the survey, fixed when the pager adapter creates the page.
     */
    private int index = 0;

    public SurveyPageFragment(SurveyFragment s, SurveyFragment f, int i) 
    {
    	super(f);
    	surveyFragment = s;
    	index = i;
    }
     
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
      return inflater.inflate(R.layout.survey, container, false);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) 
    {
    	super.onActivityCreated(savedInstanceState);
		
    	categoryView = (TextView) getView().findViewById(R.id.survey_category);    
    	categoryView.setVisibility(View.VISIBLE);
    	
    	questionView = (TextView) getView().findViewById(R.id.survey_question);
    	
    	answerEdit = (EditText) getView().findViewById(R.id.survey_answer);
    	
		optionList = (ListView) getView().findViewById(R.id.option_list);			
		optionAdapter = new OptionAdapter2(this, getActivity());
		optionList.setAdapter(optionAdapter);
		optionList.setOnItemClickListener(this);
		
    	loadItem();
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
	{
		// Multiple-choice items stay on the page; other types advance on tap
		if(item.GetType() != 2)
		{
			// A tap on the last question opens the confirm dialog; elsewhere the move goes through
			// SurveyFragment.onPageSelected, which saves and checks the answer.
			if(surveyFragment.survey.isLast())
			{
				surveyFragment.showConfirmDialog();
			}
			else
			{
				surveyFragment.pager.setCurrentItem(surveyFragment.currentIndex + 1);
			}
		}
	}
	
	void loadItem()
	{
    	if(surveyFragment.nextButton != null) 
    	{
    		surveyFragment.nextButton.setText(R.string.survey_next);
    	}
    	
		item = new TSurveyItem();    	
		surveyFragment.survey.GetItem(index, item);
    	
    	categoryView.setText(item.GetCategory());
    	questionView.setText(item.GetQuestion());
    	
		if(item.GetType() == 4)
		{
			optionList.setVisibility(View.GONE);
			answerEdit.setVisibility(View.VISIBLE);
			
			// Saved text is restored only for a question the survey reports complete.
			if(surveyFragment.survey.GetCurIsAchieve())
			{
				answerEdit.setText(item.GetAnswer());
			}
		}
		else
		{	
			// Old options and checks are cleared first so nothing carries over from the previous
			// question.
			optionAdapter.clear();
			optionList.clearChoices();		
			
			answerEdit.setVisibility(View.GONE);
			optionList.setVisibility(View.VISIBLE);
			if(item.GetType() == 2)
			{
		    	optionList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);					
			}
			else
			{
				optionList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			}
							
			// GetItemOptionCount and GetItemOption take no page index, unlike GetItem above; list
			// row i mirrors option i.
			int count = surveyFragment.survey.GetItemOptionCount();
			for(int i = 0; i < count; i++)
			{
				TSurveyOption option = new TSurveyOption();					
				surveyFragment.survey.GetItemOption(i, option);
				
				optionAdapter.addOption(option.GetText());
				if(surveyFragment.survey.GetCurIsAchieve() && option.GetCheck())
				{
					optionList.setItemChecked(i, true);
				}
			}
	    	optionAdapter.notifyDataSetChanged();
		}		
		
		getView().invalidate();
	}
	
	void saveAnswer()
	{
		switch(item.GetType())
		{
			case 1:
			case 3:
			{				
				// getCheckedItemPosition gives -1 when nothing is picked, and then no answer is
				// written.
				int checked = optionList.getCheckedItemPosition();
				if(checked >= 0)
				{
					surveyFragment.survey.SetAnswer(checked, true);
				}				
				
				break;
			}
			case 2:
			{				
				// Every option is written, true or false, so unticking an option clears it in the
				// survey.
				SparseBooleanArray checked = optionList.getCheckedItemPositions();
				
				int count = surveyFragment.survey.GetItemOptionCount();
				for(int i = 0; i < count; i++)
				{
					if(checked.get(i))
					{
						surveyFragment.survey.SetAnswer(i, true);					
					}
					else
					{
						surveyFragment.survey.SetAnswer(i, false);
					}
				}
				
				break;
			}
			case 4:
			{
				surveyFragment.survey.SetAnswer(answerEdit.getText().toString());
				break;
			}			
		}
	}

	@Override
	public void loadData()
	{
		// Before onActivityCreated the list is null, and onActivityCreated's own loadItem shows
		// the question instead.
		if(optionList != null)
		{
			optionList.post(new PageLoadRunnable(this));
		}
	}
}
