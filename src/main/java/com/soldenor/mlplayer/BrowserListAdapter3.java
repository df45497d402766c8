/*
 * Course-list adapter for BrowserListFragment2 that creates the CMBrowser handler and receives its
 * completion callback. requestPositionCourses makes sure the host adapter has a CMBrowser, with
 * this adapter as its listener, stores it in host.browser and starts the request.
 * OnUpdateDataFinish then clears the loading flag, stops the refresh and loading indicators, and
 * decides whether the empty view or a network-failure toast appears.
 */
package com.soldenor.mlplayer;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMBrowser;
import com.soldenor.mlplayer.business.IMCommon;

public class BrowserListAdapter3 extends BrowserBaseAdapter implements
		IMCommon.IMUpdateDataListener {
	final BrowserListFragment2 host;

	public BrowserListAdapter3(BrowserListFragment2 host, Context context,
			String tabType) {
		super(context, tabType);
		this.host = host;
	}

	public void requestPositionCourses() {
		// Works on host.adapter rather than on this object, and creates the handler only once so
		// later refreshes reuse it.
		if (host.adapter.contentHandler == null) {
			host.adapter.contentHandler = new CMBrowser(BrowserListAdapter3.this);
		}
		host.browser = (CMBrowser) host.adapter.contentHandler;
		host.browser.RequestPisitionCourse();
		notifyDataSetChanged();
	}

	// 回调函数
	@Override
	public void OnUpdateDataFinish(int resultCode) {
		host.hideLoading();
		if (host.listView != null) {
			host.listView.finishRefreshing();
		}
		host.adapter.loading = false;
		host.adapter.notifyDataSetChanged();
		// The empty view is hidden first and shown again below only in the cases that call for it.
		host.emptyView.setVisibility(View.GONE);

		// Codes 0 and 4 take the non-toast path: 4 always shows the empty view, 0 only when no
		// rows exist. Any other code shows a network-error toast, and shows the empty view only if
		// the list is empty.
		if (resultCode == 0 || resultCode == 4) {
			if (host.adapter != null && host.adapter.getCount() <= 0) {
				host.emptyView.setVisibility(View.VISIBLE);
			}
			if (resultCode == 4) {
				host.emptyView.setVisibility(View.VISIBLE);
			}
		} else {
			Toast.makeText(host.getActivity(),
					host.getString(R.string.network_failed), Toast.LENGTH_SHORT)
					.show();
			if (host.adapter != null && host.adapter.getCount() <= 0) {
				host.emptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void OnUpdateDataProgress(int progress) {
	}

}
