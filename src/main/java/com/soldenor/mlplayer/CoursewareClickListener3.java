/*
 * Built for each bound model-1 course row in BrowserBaseAdapter.getView with that row's item; on
 * click it passes the set id, -1 and the item's model to CourseTabFragment and pushes the result
 * onto the details stack.
 */
package com.soldenor.mlplayer;

import android.view.View;

import com.soldenor.mlplayer.business.TBrowserItem;
import com.soldenor.mlplayer.business.TCoursewareItem;

/**
 * Opens a courseware set's tabs. Requires a TCoursewareItem and a BaseFragmentActivity context.
 */
class CoursewareClickListener3 implements View.OnClickListener {
	final BrowserBaseAdapter host;
	final TBrowserItem item;

	CoursewareClickListener3(BrowserBaseAdapter host, TBrowserItem item) {
		this.host = host;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		CourseTabFragment newFragment = CourseTabFragment.newInstance(-1,
				((TCoursewareItem) item).GetSetID(), item.GetModel());
		((BaseFragmentActivity) host.context).PushFragmentToDetails(newFragment);
	}
}
