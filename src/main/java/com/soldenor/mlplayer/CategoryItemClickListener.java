/*
 * Handles a pick in the category drop-down: the chosen title goes onto the fragment's category
 * button, the matching top-level category id is stored for submission, and the popup closes.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

final class CategoryItemClickListener implements AdapterView.OnItemClickListener {
	final QuestionFragment2 fragment;
	final PopupWindow popup;

	CategoryItemClickListener(QuestionFragment2 fragment, PopupWindow popup) {
		this.fragment = fragment;
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ListView lv = (ListView)parent;
		
		String name = (String)lv.getAdapter().getItem(position);

		fragment.categoryButton.setText(name.toString().trim());
			
		// The list position doubles as the top-item index because the popup's list was filled from
		// GetTopItem in that same order.
		fragment.categoryId = fragment.categoryData.GetTopItem(position).GetID();
		
		popup.dismiss();
	}

}
