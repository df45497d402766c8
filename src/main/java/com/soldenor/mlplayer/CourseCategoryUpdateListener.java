/*
 * Fills the category popup once the category list has loaded; a result of 0 is success and any
 * other code shows a connection-failure toast. The hot-questions entry goes first and each trimmed
 * top-category title follows, so list row n maps to top item n-1.
 */
package com.soldenor.mlplayer;

import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

import java.util.ArrayList;
import java.util.List;

// 分类加载完成
class CourseCategoryUpdateListener implements IMUpdateDataListener {
	final CourseCategoryFragment owner;
	
	CourseCategoryUpdateListener(CourseCategoryFragment owner) {
		this.owner = owner;
	}
	
	public void OnUpdateDataFinish(int i) {
		// The fragment's view may be gone by the time loading finishes, and then there is no list
		// to fill.
		if (owner.getView() == null)
			return;
		if (i == 0)
		{
			List<String> list = new ArrayList<String>();
			list.add(owner.getResources().getString(R.string.hotquestion));
			for (int i1 = 0; i1 < owner.categoryData.TopItemCount(); i1++) {
				list.add(owner.categoryData.GetTopItem(i1).GetCategoryTitle().toString().trim());
			}
			
			owner.popupHolder.listView.setAdapter(new ArrayAdapter<String>(owner.getActivity(), R.layout.category_popup_item, R.id.title, list));
		}
		else
		{
			Toast.makeText(owner.getActivity(), owner.getString(R.string.failed_to_connect_to_s), Toast.LENGTH_SHORT).show();
		}
	}

	public void OnUpdateDataProgress(int i) {
		
	}
}
