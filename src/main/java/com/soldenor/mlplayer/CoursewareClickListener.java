/*
 * Opens the courseware set of a course result row by pushing a CourseTabFragment built from the
 * row's set ID and model. The item is cast to TCoursewareItem; BrowserListAdapter2 attaches this
 * listener only to model 1 rows.
 */
package com.soldenor.mlplayer;

import android.view.View;

import com.soldenor.mlplayer.business.TBrowserItem;
import com.soldenor.mlplayer.business.TCoursewareItem;

class CoursewareClickListener implements View.OnClickListener
{
	final BrowserListAdapter2 adapter;
	
	final TBrowserItem item;
	
	CoursewareClickListener( BrowserListAdapter2 adapter, TBrowserItem item )
	{
		this.adapter=adapter;
		this.item=item;
	}
	
	@Override
	public void onClick(View v)
	{
		CourseTabFragment frag = CourseTabFragment.newInstance( -1, ((TCoursewareItem) this.item)
				.GetSetID(), this.item.GetModel());

		((BaseFragmentActivity) this.adapter.context)
				.PushFragmentToDetails(frag);
	}
}
