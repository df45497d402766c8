/*
 * Adapter for the survey list that reads every count and row straight from SurveyListFragment's
 * surveyList, so only notifyDataSetChanged is needed after that list changes.
 */
package com.soldenor.mlplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soldenor.mlplayer.business.TSurveyListItem;

class SurveyListAdapter extends BaseAdapter
{
	final SurveyListFragment fragment;
	private LayoutInflater inflater = null;
    
    public SurveyListAdapter(SurveyListFragment f, Context context)
    {
    	super();

    	fragment = f;
    	inflater = LayoutInflater.from(context);
	}


	@Override
	public int getCount() 
	{
		return fragment.surveyList.GetItemCount();
	}

	@Override
	public Object getItem(int pos) 
	{
		// Each call makes a new TSurveyListItem filled by GetItem for that position.
		TSurveyListItem item = new TSurveyListItem();
		fragment.surveyList.GetItem(pos, item);
		
		return item;
	}

	@Override
	public long getItemId(int id) 
	{
		return id;
	}

	@Override
	public View getView(int id, View view, ViewGroup container) 
	{		
		Object tag = null;
		
		if (view != null)
		{
		   tag = view.getTag();
		}
		String type = new String();
		
		if (tag != null)
		{
		     type = tag.getClass().getSimpleName();
		}
		
		// A recycled row whose tag has a non-empty class simple name is not reused and is replaced
		// by a fresh listitem_surveylist row.
		if(view == null || type.length() > 0)
		{
			view = inflater.inflate(R.layout.listitem_surveylist, container, false);
		}
     	
		TextView titleText = (TextView) view.findViewById(R.id.survey_title);
		TextView countText = (TextView) view.findViewById(R.id.survey_count);
		
		TSurveyListItem item = (TSurveyListItem)this.getItem(id);
        titleText.setText(item.GetTitle());
        // survey_detail is formatted with the invite count first and the complete count second.
        countText.setText(String.format(fragment.getString(R.string.survey_detail), item.GetInvitecount(), item.GetCompletecount()));

		return view;
	}
}
