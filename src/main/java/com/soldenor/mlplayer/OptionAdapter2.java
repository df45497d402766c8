/*
 * List adapter for one survey question's options, showing either a single loading row or one
 * checkable row per option text. SurveyPageFragment fills it with clear and addOption, sets the
 * list's choice mode and reads the checks from the ListView, so the adapter only supplies row
 * views and labels.
 */
package com.soldenor.mlplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

class OptionAdapter2 extends BaseAdapter
{	
	final SurveyPageFragment page;
	/**
	 * When true, the adapter reports one row, and getView returns the loading layout instead of
	 * options.
	 */
	public boolean showLoading = false;
	private LayoutInflater inflater = null;	

    /**
     * Option labels in the order added, so row i matches option i of the survey item.
     */
    private ArrayList options = new ArrayList();
    
    public OptionAdapter2(SurveyPageFragment p, Context context)
    {
    	super();

    	page = p;
    	inflater = LayoutInflater.from(context);
	}
    
    void clear()
    {
    	options.clear();
    }
    
    void addOption(String s)
    {
    	options.add(s);
    }
  
	@Override
	public int getCount() 
	{
		if(showLoading)
		{
			return 1;
		}
		return options.size();
	}

	@Override
	public Object getItem(int pos) 
	{
		if(showLoading)
		{
			return null;
		}
		return options.get(pos);
	}

	@Override
	public long getItemId(int id) 
	{
		return id;
	}

	@Override
	public View getView(int id, View view, ViewGroup container) 
	{
		LoadingHolder loadingHolder = null;
		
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
		
		if(showLoading)
		{
			// A recycled loading row is kept only if its tag's class simple name matches;
			// otherwise a fresh list_loading row is inflated with a new LoadingHolder as its tag.
			if (view != null && type.equalsIgnoreCase("ViewFirstLoading"))
     		{
     			loadingHolder = (LoadingHolder)view.getTag();
     		} 
			else 
     		{
     			view = inflater.inflate(R.layout.list_loading, null);
     			
     			LoadingHolder holder = new LoadingHolder();
     			
     			holder.progressBar = (ProgressBar)view.findViewById(R.id.view_loading_first_progress);
     			holder.messageView = (TextView)view.findViewById(R.id.view_loading_first_message);
     			view.setTag(holder);
     		}
		}
		else
		{
			CompoundButton text = null;
			
			// Type 2 uses the multiple-choice row and every other type the single-choice row; a
			// recycled row is reused only when its own id is the check id of the needed layout, so
			// rows never cross between layouts.
			if(page.item.GetType() == 2)
			{
		     	if(view == null || view.getId() != R.id.option_item_check_multi)
		     	{	
		     		view = inflater.inflate(R.layout.listitem_multiple_choice, container, false);
		     	}		     	
				
		     	text = (CompoundButton) view.findViewById(R.id.option_item_check_multi);
			}
			else
			{
				if(view == null || view.getId() != R.id.option_item_check_single)
				{					
					view = inflater.inflate(R.layout.listitem_single_choice, container, false);					
				}
				
				text = (CompoundButton) view.findViewById(R.id.option_item_check_single);
			}
			
			String choice = (String)this.getItem(id);
			
			text.setText(choice);
		}

		return view;
	}
}
