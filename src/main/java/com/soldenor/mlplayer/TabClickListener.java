/*
 * Opens search from the owner's title-bar button. A "course" category pushes SearchFragment2 with
 * that type; anything else pushes SearchFragment with 2. Both push with pop-all. The owner's
 * categoryItem must be non-null, which holds because the listener is registered only when the
 * index isn't -2.
 */
package com.soldenor.mlplayer;

import android.view.View;

class TabClickListener implements android.view.View.OnClickListener {
	final ContentFragmentFactory owner;

	TabClickListener(ContentFragmentFactory owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.categoryItem.GetType().equals("course")) {
			// 课程搜索
			SearchFragment2 fragment2 = SearchFragment2
					.newInstance(owner.categoryItem.GetType());
			((BaseFragmentActivity) owner.getActivity())
					.PushFragmentToDetailsWithPopAll(fragment2);
		} else {
			SearchFragment fragment = SearchFragment
					.newInstance(2);
			((BaseFragmentActivity) owner.getActivity())
					.PushFragmentToDetailsWithPopAll(fragment);
		}
	}
}
