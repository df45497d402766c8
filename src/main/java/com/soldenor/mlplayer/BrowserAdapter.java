/*
 * Adapter for MarkDetailFragment that fetches the entries of the fragment's mark class through a
 * CMBrowser. When the fetch finishes, it updates the fragment's views through the fragment's
 * package-visible fields.
 */
package com.soldenor.mlplayer;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMBrowser;
import com.soldenor.mlplayer.business.IMCommon;

public class BrowserAdapter extends BrowserBaseAdapter implements IMCommon.IMUpdateDataListener {
	final MarkDetailFragment frgm;
	public BrowserAdapter(MarkDetailFragment frgm,Context context, String tabType) {
		super(context, tabType);
		this.frgm=frgm;
		

	}
	
	@Override
	public void OnUpdateDataProgress(int progress) {

	}

	@Override
	public void OnUpdateDataFinish(int retVal) {
		frgm.hideLoading();
		if (frgm.listView != null) {
			frgm.listView.finishRefreshing();
		}
		frgm.adapter.notifyDataSetChanged();

		frgm.emptyView.setVisibility(View.GONE);

		// A result of 0 or 4 is treated as success, and the empty tip appears only when the list
		// has no rows. A result of 4 also forces the tip on and shows the prompt_syncondownloading
		// toast. Any other value shows the prompt_faileddohttp toast.
		if (retVal == 0 || retVal == 4) {

			// Update ui label
			if (frgm.adapter != null && frgm.adapter.getCount() <= 0) {

				frgm.emptyView.setVisibility(View.VISIBLE);
			}

			if (retVal == 4) {
				frgm.emptyView.setVisibility(View.VISIBLE);
				Toast.makeText(frgm.getActivity(),
						frgm.getString(R.string.prompt_syncondownloading), Toast.LENGTH_SHORT)
						.show();
			}

		} else {
			Toast.makeText(frgm.getActivity(), frgm.getString(R.string.prompt_faileddohttp),
					Toast.LENGTH_SHORT).show();
			if (frgm.adapter != null && frgm.adapter.getCount() <= 0) {

				frgm.emptyView.setVisibility(View.VISIBLE);
			}

		}
	}
	
	public void requestData() {

		// One CMBrowser per adapter is reused. The fragment's browser field points at it so onRefresh
		// and onDestroy can cancel it.
		if (frgm.adapter.contentHandler == null) {

			frgm.adapter.contentHandler = new CMBrowser(this);
		}

		frgm.browser = (CMBrowser) frgm.adapter.contentHandler;
		frgm.browser.RequestMarkClass(frgm.markClass);

		notifyDataSetChanged();

	}
}
