/*
 * Fragment that shows a pull-to-refresh course list backed by BrowserListAdapter3 and its
 * CMBrowser. onActivityCreated sets the title from the arguments, connects the list, click and
 * refresh listeners, and starts the first request when the adapter has no rows. onRefresh and
 * onDestroyView cancel any running browser request. adapter, listView, browser and emptyView are
 * package-visible because the adapter and the click listener update them directly.
 */
package com.soldenor.mlplayer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.soldenor.mlplayer.business.CMBrowser;
import com.soldenor.mlplayer.ui.ListLoadCallback;
import com.soldenor.mlplayer.ui.ListViewCustom;

public class BrowserListFragment2 extends BaseFragment implements ListLoadCallback {
	BrowserListAdapter3 adapter = null;
	ListViewCustom listView = null;
	/**
	 * Set by the adapter's requestPositionCourses, and null until the first request.
	 */
	CMBrowser browser = null;
	TextView emptyView = null;
	private AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener2(this);
	
	/**
	 * The title travels in the arguments Bundle, which Android keeps across fragment re-creation,
	 * and is read back in onActivityCreated.
	 */
	public static BrowserListFragment2 newInstance(String title){
		BrowserListFragment2 fragment = new BrowserListFragment2();
		Bundle args = new Bundle();
		args.putString("title", title);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onRefresh() {
		// Cancels any earlier request before asking again.
		if (browser != null) {
			browser.Cancel();
		}
		adapter.requestPositionCourses();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_course_list,
				container, false);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			String title = args.getString("title");
			setTitle2(title);
		}
		initLeftButton();
		hideRightButton();
		emptyView = (TextView) getView().findViewById(R.id.emptyText);
		if (adapter == null) {
			adapter = new BrowserListAdapter3(this, getActivity(), "");
		}
		listView = (ListViewCustom) getView().findViewById(
				R.id.course_list);
		adapter = new BrowserListAdapter3(this, getActivity(), "");
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setonRefreshListener(this);

		// The initial load runs only when the adapter has no rows. A freshly built adapter has no
		// handler yet and counts 0, so the load starts on each onActivityCreated.
		if (adapter.getCount() <= 0) {
			adapter.requestPositionCourses();
			showLoading();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (browser != null) {
			browser.Cancel();
		}
		// With listView set to null, OnUpdateDataFinish skips finishRefreshing once the view is
		// gone.
		listView.setAdapter(null);
		listView = null;
	}

}
