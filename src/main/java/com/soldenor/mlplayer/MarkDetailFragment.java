/*
 * Pull-to-refresh list of the entries of one mark class; newInstance stores its title and class as
 * "title" and "strId". onActivityCreated binds a BrowserAdapter to the ListViewCustom. It requests
 * data and shows the loading indicator only when the adapter is empty. BrowserAdapter sets browser
 * and, when the request finishes, hides the loading indicator and toggles emptyView. The fields
 * are package-visible so the adapter and the item click listener can use them.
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

public class MarkDetailFragment extends BaseFragment implements ListLoadCallback {
	BrowserAdapter adapter = null;
	ListViewCustom listView = null;
	CMBrowser browser = null;
	TextView emptyView = null;
	String markClass=null;

	private AdapterView.OnItemClickListener itemClickListener = new BrowserItemClickListener2(this);

	public static MarkDetailFragment newInstance(String frgmCap,String markCls) {
		MarkDetailFragment fragment = new MarkDetailFragment();

		Bundle args = new Bundle();
		args.putString("title", frgmCap);
		args.putString("strId", markCls);
		fragment.setArguments(args);

		return fragment;
	}
	

	@Override
	public void onRefresh() {

		// Cancels a request that is still running before a new one starts, since the adapter
		// reuses the same CMBrowser.
		if (browser != null) {
			browser.Cancel();
		}

		adapter.requestData();

	}

	@Override
	public View onCreateView(LayoutInflater linf,ViewGroup vg, Bundle savedInstanceState) {
		return linf.inflate(R.layout.mark_detail_list, vg, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Bundle args = getArguments();
		if (args != null) {
			new String();
			String markTitle = args.getString("title");
			markClass= args.getString("strId");
			if(!markTitle.equals("")){
				setTitle2(markTitle);
			}
			else{
				setTitle2(getString(R.string.more_markmode));
			}
		}
		
		initLeftButton();
		hideRightButton();
		emptyView = (TextView) getView()
				.findViewById(R.id.favorites_empty_tip);

		// The adapter is kept when the view is recreated, so rows already loaded appear without a
		// new request.
		if (adapter == null) {
			adapter = new BrowserAdapter(this,getActivity(), "");
		}

		listView = (ListViewCustom) getView().findViewById(
				R.id.app_details_company_listview);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.setonRefreshListener(this);

		if (adapter.getCount() <= 0) {
			adapter.requestData();
			showLoading();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (browser != null) {
			browser.Cancel();
		}

		listView.setAdapter(null);
		listView = null;

	}

}
