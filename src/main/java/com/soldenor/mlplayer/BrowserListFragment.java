/*
 * Lists recent content. After the activity is created it sets the title from the "title" argument,
 * builds or reuses the adapter, attaches the list and tap listener, and starts the first load with
 * the loading indicator shown. The adapter and content handler are fields, so they survive view
 * recreation. The handler's pending work is cancelled when the view is destroyed.
 */
package com.soldenor.mlplayer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.soldenor.mlplayer.business.CMContenthandler;

public class BrowserListFragment extends BaseFragment {

	BrowserListAdapter adapter = null;
	ListView listView = null;
	/**
	 * Created by the adapter on first load and shared with CMGlobal when an item is opened.
	 */
	CMContenthandler contentHandler = null;
	TextView emptyView = null;
	private AdapterView.OnItemClickListener itemClickListener = new BrowserItemClickListener(this);

	public static BrowserListFragment newInstance(String title) {
		BrowserListFragment f = new BrowserListFragment();

		Bundle args = new Bundle();
		args.putString("title", title);
		f.setArguments(args);

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_browser, container, false);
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
		emptyView = (TextView) getView()
				.findViewById(R.id.empty);

		// Reusing an existing adapter keeps its handler and loading state when the view is
		// rebuilt.
		if (adapter == null) {
			adapter = new BrowserListAdapter(this, getActivity());
		}

		listView = (ListView) getView().findViewById(R.id.browserList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		showLoading();
		adapter.updateLoadingState();
		// Dividers stay hidden until the adapter's first result sets their height to 1.
		listView.setDividerHeight(0);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The handler exists only after a load has started, so it is checked before cancelling.
		if (contentHandler != null) {
			contentHandler.Cancel();
		}
	}
}
