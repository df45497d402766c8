/*
 * Handles a tap in the category popup, where row 0 is the hot-questions entry and row n is top
 * category n-1, the order CourseCategoryUpdateListener builds. Picking the current choice again
 * only closes the popup; otherwise the title, type and category id change and the current page
 * reloads.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

// 选中某个popup item
class CourseCategoryItemClickListener implements AdapterView.OnItemClickListener {
	final CourseCategoryFragment fragment;
	
	CourseCategoryItemClickListener(CourseCategoryFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 当前分类显示的是热门并且点中热门，或者当前分类即是点中的分类，取消选择	
		if ((fragment.selectedCategoryId == null && position == 0) || (position != 0
				&& fragment.selectedCategoryId != null 
				&& fragment.selectedCategoryId.equals(fragment.categoryData.GetTopItem(position-1).GetID()))) 
		{
			fragment.categoryPopup.dismiss();
			return;
		}

		String content = (String) ((ListView)parent).getAdapter().getItem(position);
		fragment.setTitle2(content);

		if (position == 0) {
			fragment.type = 0;
			fragment.selectedCategoryId = null;
		} else {
			fragment.type = 3;
			// Row 3, for example, gives GetTopItem(2), the third top category.
			fragment.selectedCategoryId = fragment.categoryData.GetTopItem(position-1).GetID();
		}

		((QaListFragment)fragment.pagerAdapter.getItem(fragment.currentIndex)).adapter.loadData(false);
		fragment.categoryPopup.dismiss();
	}

}
