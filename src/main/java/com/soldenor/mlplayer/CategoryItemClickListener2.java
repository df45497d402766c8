/*
 * Opens the screen for the tapped category entry in an AppFragmentFactory list. The first matching
 * substring of the entry's type picks the target fragment, which is pushed through
 * PushFragmentToDetailsWithPopAll. A type that matches nothing, or an entry that is null, does
 * nothing. The coursewetools entry starts an installed external app when one is present and
 * otherwise opens WeUpdateFragment.
 */
package com.soldenor.mlplayer;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.soldenor.mlplayer.business.CMCategoryItem;

class CategoryItemClickListener2 implements AdapterView.OnItemClickListener {
	final AppFragmentFactory frgm;
	CategoryItemClickListener2(AppFragmentFactory frgm){
		this.frgm=frgm;
	}
	@Override
	public void onItemClick(AdapterView adview, View view, final int position,
			long id) {
		CMCategoryItem detailsItem = (CMCategoryItem) frgm.listView.getAdapter()
				.getItem(position);

		String tag = null;
		BaseFragment targetFrgm = null;

		if (detailsItem != null) {

			tag = detailsItem.GetType();

			if (tag != null) {

				if (tag.contains("survey")) {
					targetFrgm = SurveyListFragment.newInstance(null);
					// Tells the owner to reload its survey list when it resumes after this screen.
					frgm.needRefresh=true;
					
				} else if (tag.contains("courseshake")) {
					targetFrgm = ShakeFragment.newInstance();
				} else if (tag.contains("exam")) {
					Bundle args = new Bundle();
					targetFrgm = CategoryPagerFragment.newInstance(-10,args);
				}
				else if (tag.contains("contacts")) {
					
					targetFrgm = ContactListFragment.newInstance();
				}
				
				else if (tag.contains("qa")) {
					
					targetFrgm = CourseCategoryFragment.newInstance(0, null);
				}
				
				else if (tag.equalsIgnoreCase("app_recent") || tag.contains("learnfile")) {

					
					targetFrgm = BrowserListFragment.newInstance(detailsItem.GetTitle());
					
				} else if (tag.contains("down")) {

					targetFrgm = CourseListFragment.newInstance();
					

				} else if (tag.contains("favorites")) {
					targetFrgm = FavoritesFragment.newInstance(detailsItem.GetTitle());
				} else if (tag.contains("qa")) {
					targetFrgm = CourseCategoryFragment.newInstance(0, null);
				}

				else if (tag.contains("setting")) {
					targetFrgm = SettingsFragment.newInstance();
				}
				else if (tag.contains("feedback")) {
					targetFrgm = FeedbackFragment.newInstance();
				}
				else if (tag.contains("coursewetools")) {

					/**第一次点击取消提示**/
					if (frgm.showWelcomeTip) {   
						// Saves the dismissed tip, so onActivityCreated reads false after a
						// restart. The in-memory flag below is cleared in every case.
						frgm.prefs.edit().putBoolean("app_wt", false).commit();
					}
					frgm.showWelcomeTip = false;
					if (frgm.isAppInstalled("air.TextEditor")) {

						Intent intent = new Intent(Intent.ACTION_MAIN);
						intent.addCategory(Intent.CATEGORY_LAUNCHER);
						intent.setComponent(new ComponentName("air.TextEditor",
								"air.TextEditor.AppEntry"));
						frgm.startActivity(intent);
						// Returns here without pushing a fragment, because the external app was
						// started instead.
						return;
						
					} else {
						targetFrgm = WeUpdateFragment.newInstance();
					}
				}else
				{
					return;
				}

			((BaseFragmentActivity) frgm.getActivity()).PushFragmentToDetailsWithPopAll(targetFrgm);
			}

		}

	}
}
