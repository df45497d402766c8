/*
 * Shows the survey list held by CMSurveyList in a ListViewCustom with pull refresh. Every load,
 * whether the first, a pull, one after a detail result or one after a submission, goes through
 * loadSurveys, and CMSurveyList reports back through OnUpdateDataFinish, which sets the empty view
 * and redraws the list. Tapping a row opens ExerciseDetailFragment as a dialog for a result.
 */
package com.soldenor.mlplayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMSurveyList;
import com.soldenor.mlplayer.business.IMCommon;
import com.soldenor.mlplayer.business.TSurveyListItem;
import com.soldenor.mlplayer.ui.ListViewCustom;
import com.soldenor.mlplayer.ui.ListLoadCallback;

public class SurveyListFragment extends BaseFragment implements AdapterView.OnItemClickListener, IMCommon.IMUpdateDataListener,
		ActivityResultCallback, ListLoadCallback
{
	ListViewCustom listView = null;
	SurveyListAdapter adapter = null;
	
	CMSurveyList surveyList = new CMSurveyList(this);
    private TextView emptyView = null;
	
	/**
	 * The arguments are not used; a plain instance is returned.
	 */
	public static SurveyListFragment newInstance(Bundle arguments) 
	{
		SurveyListFragment f = new SurveyListFragment();
		
		return f;
	}
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
      return inflater.inflate(R.layout.ui_list, container, false);
    }
    
    @Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		
		setTitleRes(R.string.survey);
        initLeftButton();		    	
		hideRightButton();
        
		emptyView = (TextView) getView().findViewById(R.id.empty_text);
        
		listView = (ListViewCustom)getView().findViewById(R.id.option_list);		
		adapter = new SurveyListAdapter(this, getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setonRefreshListener(this);
		
		// Posted so the first load starts after the list and adapter are set up.
		listView.post(new LoadListRunnable(this));		
	}
    
    @Override
	public void onResume()
	{
		super.onResume();
		
		// The flag is cleared after posting, so each successful submission causes one reload.
		if(SurveyFragment.submitted)
		{
			listView.post(new ReloadListRunnable(this));
			
			SurveyFragment.submitted = false;
		}
	}

	@Override
	public void OnUpdateDataFinish(int code) 
	{
		hideLoading();
		if(getView() == null) return;
		
		if(listView != null)
		{
			listView.finishRefreshing();
		}
		listView.setDividerHeight(1);
		// Codes 0 and 4 count as a finished load, and an empty result then shows a toast and the
		// empty view; code 8 shows the offline message, any other code a failure toast.
		if(code == 0 || code == 4)
		{
			emptyView.setVisibility(View.GONE);	
			
			if(adapter.getCount() == 0)
			{
				Toast.makeText(getActivity(), getString(R.string.no_survey), Toast.LENGTH_SHORT).show();
				emptyView.setVisibility(View.VISIBLE);
			}
		}
		else if(code == 8)
		{
			Toast.makeText(getActivity(), String.format(getString(R.string.notsupportoffline), getString(R.string.survey)), Toast.LENGTH_SHORT).show();
			emptyView.setVisibility(View.VISIBLE);
		}
		else
		{
			Toast.makeText(getActivity(), getString(R.string.fail_survey), Toast.LENGTH_SHORT).show();
			emptyView.setVisibility(View.VISIBLE);
		}
		
		// Reached for every code once the view exists, so the list redraws from surveyList's
		// current content.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void OnUpdateDataProgress(int width) 
	{
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
	{
		TSurveyListItem item = (TSurveyListItem)listView.getAdapter().getItem(position);
		// Request code 1 with this fragment as the callback; result code 1 comes back through
		// onActivityResult.
		ExerciseDetailFragment f = ExerciseDetailFragment.newInstance(1, item.GetID(), item.GetTitle(), item.GetDesc(), 
																		item.GetExpiredate(), "", item.GetInvitecount(), 
																		item.GetCompletecount(), 0, 0, 0, 0,	
																		false, "", 0);
		((BaseFragmentActivity)getActivity()).startDialogFragmentForResult(f, 1, this);		           
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		if(resultCode == 1)
		{
			listView.post(new RefreshListRunnable2(this));
			
			hideLoading();
		}
	}

	@Override
	public void onRefresh() 
	{
		loadSurveys();
	}

	public void loadSurveys() 
	{
		// The loading indicator is shown only when GetList returns true; OnUpdateDataFinish hides
		// it.
		if(surveyList.GetList())
		{
			showLoading();
		}		
	}
}
