/*
 * Search screen that shows course keys in a grid and recent searches as suggestions on the input
 * box. onActivityCreated builds a CMSearchCourse with this fragment as listener and asks
 * CourseKeyAdapter to load keys; OnUpdateDataFinish then refreshes the grid. onResume rebuilds the
 * recent-key suggestions. A tapped key, a picked suggestion, the search button and the keyboard
 * action all open a SearchResultFragment that replaces the back stack.
 */
package com.soldenor.mlplayer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMGeneral;
import com.soldenor.mlplayer.business.CMSearch;
import com.soldenor.mlplayer.business.CMSearchCourse;
import com.soldenor.mlplayer.business.CMcourseSeachitem;
import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

import java.util.ArrayList;

public class SearchFragment2 extends BaseFragment implements AdapterView.OnItemClickListener, IMUpdateDataListener
{
	private Button searchButton = null;
	
	/**
	 * Package-visible because the button, editor-action and suggestion listeners read and clear
	 * its text.
	 */
	AutoCompleteTextView searchInput = null;
	
	private GridView resultGrid = null;
	
	private CourseKeyAdapter resultAdapter = null;
	
	/**
	 * Package-visible because CourseKeyAdapter reads counts and items from it directly. It is
	 * created in onActivityCreated before the adapter is asked to load.
	 */
	CMSearchCourse courseSearch = null;
	
	/**
	 * Used only to read recent search keys, and recreated on each call to onResume.
	 */
	private CMSearch recentSearch = null;

	private View.OnClickListener searchClickListener = new SearchButtonClickListener2(this);

	public static SearchFragment2 newInstance(String param1)
	{
		SearchFragment2 frag = new SearchFragment2();
		Bundle args = new Bundle();
		// The argument is stored under "sCourse"; nothing in this class reads it back.
		args.putString("sCourse", param1);
		frag.setArguments(args);
		return frag;
	}

	
	@Override
	public void OnUpdateDataFinish(int errorCode)
	{
		// Skips the refresh once getView() is null, so nothing touches a gone view.
		if (getView() == null)
			return;

		this.resultAdapter.notifyDataSetChanged();

		// 0 and 4 both count as success, and 4 also shows the no-more-results toast. Any other
		// nonzero code shows the no-course toast.
		if (errorCode != 0 && errorCode != 4)
		{
			Toast.makeText(getActivity(), getString(R.string.no_course_available), Toast.LENGTH_SHORT).show();
		}
		else if (errorCode == 4)
		{
			Toast.makeText(getActivity(), getString(R.string.no_more_result),Toast.LENGTH_SHORT).show();
		}
	}
	

	@Override
	public void OnUpdateDataProgress(int progress)
	{
	}

	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.search_fragment, container, false);
	}

	
	@Override
	public void onCreate(Bundle savedInstances)
	{
		super.onCreate(savedInstances);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		// When offline, the screen is closed and a toast is shown, but setup below still runs.
		if (new CMGeneral().IsOffline())
		{
			this.closeScreen();
			Toast.makeText( this.getActivity(),  String.format(getString(R.string.invalid_fmt), getString(R.string.offline)),Toast.LENGTH_SHORT).show();
		}

		this.setTitleRes(R.string.offline);
		this.initLeftButton();
		this.hideRightButton();
		// The listener must be set before loadCourseKeys, so the key results reach
		// OnUpdateDataFinish and refresh the grid.
		this.courseSearch = new CMSearchCourse();
		this.courseSearch.SetListener(this);
		// Views are found through the activity, so this relies on the fragment's view already
		// being attached to it.
		this.searchButton = (Button) getActivity().findViewById(R.id.search_button);
		this.searchButton.setOnClickListener(this.searchClickListener);
		this.searchInput = (AutoCompleteTextView) getActivity().findViewById(R.id.search_query);
		this.resultGrid = (GridView) getActivity().findViewById(R.id.result_grid);

		// The adapter is created once and kept, so a rebuilt view reuses it.
		if (this.resultAdapter == null)
		{
			this.resultAdapter = new CourseKeyAdapter(this, getActivity());
		}

		this.resultGrid.setAdapter(this.resultAdapter);
		this.resultAdapter.loadCourseKeys();
		this.resultGrid.setOnItemClickListener(this);
		this.searchInput.setOnEditorActionListener(new SearchEditorActionListener4(this));
		this.searchInput.addTextChangedListener(new SearchTextWatcher(this));
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}

	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		CMcourseSeachitem item = new CMcourseSeachitem();
		this.courseSearch.GetItem(position, item);
		// Passes the key's ID and title to the result screen, which differs from typed searches
		// that pass the text and an empty title.
		SearchResultFragment frag = SearchResultFragment.newInstance(1, item.GetID(),
				item.GetTitle());

		((BaseFragmentActivity) this.getActivity()).PushFragmentToDetailsWithPopAll(frag);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Recent keys are reloaded here on every call to onResume, so new searches show up in the
		// suggestions.
		this.recentSearch = new CMSearch(this);
		ArrayList<String> list = new ArrayList<String>();
		int count = this.recentSearch.GetRecentKeyCount();

		for(int i = 0; i < count; ++i) 
		{
			list.add(this.recentSearch.GetRecentKeyItem(i));
		}

		RecentKeyAdapter adapter = new RecentKeyAdapter(getActivity(),android.R.layout.simple_dropdown_item_1line, list);
		this.searchInput.setAdapter(adapter);
		this.searchInput.setOnItemClickListener(new RecentKeyClickListener2(this));
	}
}
