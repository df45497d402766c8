/*
 * Click handler that toggles the page's class item in the CMFavorites singleton. IsAdded gives a
 * non-negative index when the item is already stored. That entry is then removed, and the parent's
 * favorite button goes back to its normal drawable. A negative index makes it add the item
 * instead.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMFavorites;

class FavoriteClickListener implements View.OnClickListener {
	final CourseInfoPage page;

	FavoriteClickListener(CourseInfoPage parent) {
		page = parent;
	}

	public void onClick(View v) {
		int nIndex = CMFavorites.GetInstance().IsAdded(
				page.classItem.GetFlag(), page.classItem.GetID());
		if (nIndex >= 0) {
			boolean rst = CMFavorites.GetInstance().RemoveItem(nIndex);
			// A failed removal shows the failure toast and leaves the button drawable unchanged.
			if (rst) {
				Toast.makeText(page.getActivity(),
						page.getString(R.string.favorite_remove_success),
						Toast.LENGTH_SHORT).show();
				page.parentFragment.favoriteButton
							.setCompoundDrawablesWithIntrinsicBounds(0,
									R.drawable.selector_action_detail_favorite,
									0, 0);
			} else {
				Toast.makeText(page.getActivity(),
						page.getString(R.string.favorite_remove_failed),
						Toast.LENGTH_SHORT).show();
			}
		} else {
			int nRet = CMFavorites.GetInstance().AddFavorite(page.classItem);
			// AddFavorite result 0 shows the added message, 1 shows the already-exists message and
			// sets the pressed icon, 2 shows the list-full message; any other value shows nothing.
			if (0 == nRet) {
				Toast.makeText(page.getActivity(),
						page.getString(R.string.favorite_add_success),
						Toast.LENGTH_SHORT).show();
			} else if (1 == nRet) {
				Toast.makeText(page.getActivity(),
						page.getString(R.string.favorite_add_exist),
						Toast.LENGTH_SHORT).show();
				page.parentFragment.favoriteButton
							.setCompoundDrawablesWithIntrinsicBounds(0,
									R.drawable.ic_action_detail_favorite_down,
									0, 0);
			} else if (2 == nRet)
				Toast.makeText(page.getActivity(),
						page.getString(R.string.favorite_add_count_full),
						Toast.LENGTH_SHORT).show();
		}
	}
}
