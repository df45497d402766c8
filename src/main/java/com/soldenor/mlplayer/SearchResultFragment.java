/*
 * Result screen for a keyword search. It reuses the shared fragment layout, hides the hot-key
 * pager and the activity's search header, and shows the activity's list as the result list. The
 * type argument picks the adapter: 3 uses QuestionListAdapter, 1 a course BrowserListAdapter2
 * searched within the title category, and any other value a news BrowserListAdapter2 searched
 * across everything. The first search is posted to the list as a load task that reads keyword and
 * the adapter fields back from this fragment.
 */
package com.soldenor.mlplayer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMGeneral;
import com.soldenor.mlplayer.ui.ViewPagerCustom;

public class SearchResultFragment extends BaseFragment{
	
	ListView resultList = null;
	
	BrowserListAdapter2 contentAdapter = null;
	QuestionListAdapter qaAdapter = null;
	
	/**
	 * Set from the arguments in onCreate; any value other than 1 or 3 takes the news branch.
	 */
	private int type = 0;
	/**
	 * The search text from the stredit argument; the posted load tasks read it from here.
	 */
	String keyword = null;
	
	private LinearLayout headerLayout = null;
	
	public static SearchResultFragment newInstance(int type, String str1, String str2) {
		final SearchResultFragment listFragment = new SearchResultFragment();
		Bundle args = new Bundle();
		args.putInt("type", type);
		args.putString("stredit", str1);
		args.putString("title", str2);
		listFragment.setArguments(args);
		return listFragment;
	}
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment, container, false);
    }

	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate(savedInstanceState);
		
		Bundle args = getArguments();
		if(args != null) 
			type = args.getInt("type");
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        CMGeneral general = new CMGeneral();
        if(general.IsOffline())
        {
        	// When offline the screen is closed and a toast shown, but the setup below still runs.
        	closeScreen();
            Toast.makeText(getActivity(), String.format(getString(R.string.tip_invalid_offline), getString(R.string.search_title)), Toast.LENGTH_SHORT).show();
        }
        initLeftButton();
        hideRightButton(); 
		
		((ViewPagerCustom) getView().findViewById(R.id.pagerBrowseTag)).setVisibility(View.GONE);
		
		headerLayout = (LinearLayout) getActivity().findViewById(R.id.search_input);
		headerLayout.setVisibility(View.GONE);
		
		// The activity's recent-key list is reused to show the results.
		resultList = (ListView) getActivity().findViewById(R.id.recentBrowseList);
		resultList.setVisibility(View.VISIBLE);

		Bundle args = getArguments();
		keyword = new String();
		// Without arguments no adapter is set and no search is started.
		if(args != null)
		{	
			keyword = args.getString("stredit");
			
			String strTitle = args.getString("title"); 
			// A non-empty title becomes the screen title; a null or empty one falls back to the
			// default search title.
			if( strTitle != null && strTitle.equals("") == false )
				setTitle2(strTitle);
			else
				setTitleRes(R.string.search_title);
			
			if( type == 3 )
			{				
				// Adapters are created once per fragment and reused on later calls.
				if( qaAdapter == null )
				{
					qaAdapter = new QuestionListAdapter(this, getActivity());
				}
				
				resultList.setAdapter(qaAdapter);   
				resultList.setOnItemClickListener(qaAdapter);
				// The search is posted, so it starts on a later UI message, after the adapter and
				// click listener are set.
				resultList.post(new QaListLoadTask(this));
			}
			else if( type == 1)
			{				
				if( contentAdapter == null )
				{
					contentAdapter = new BrowserListAdapter2(this, getActivity(), "course");
				}
				
				resultList.setAdapter(contentAdapter);   
				resultList.setOnItemClickListener(contentAdapter);
				// strTitle may be null or empty here; it is passed on as the category unchanged.
				resultList.post(new CourseListLoadTask(this, strTitle));
			}
			else
			{				
				if( contentAdapter == null )
				{
					contentAdapter = new BrowserListAdapter2(this, getActivity(), "news");
				}
				
				resultList.setAdapter(contentAdapter);   
				resultList.setOnItemClickListener(contentAdapter);
				resultList.post(new NewsListLoadTask(this));
			}		
		}
		
    }
}
