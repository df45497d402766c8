/*
 * Opens the question detail dialog for a tapped row. The item's fields are copied into a Bundle
 * for QuestionDetailFragment, the whole list is published through CMGlobal, and the dialog starts
 * with request code 1. Its RESULT_OK makes the list fragment reload.
 */
package com.soldenor.mlplayer;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.soldenor.mlplayer.business.TQAItem;

class QaItemClickListener implements AdapterView.OnItemClickListener {
	final QaListFragment fragment;
	
	QaItemClickListener(QaListFragment fragment) {
		this.fragment = fragment;
	}
	
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (fragment.adapter == null || fragment.qaList == null || fragment.adapter.loading)
			return; // 空或正在加载下一页
		
		// The item is read through listView.getAdapter() rather than fragment.adapter; the
		// load-more row gives null and the tap is ignored.
		final TQAItem item = (TQAItem) fragment.listView.getAdapter().getItem(position);
		if (item == null)
			return;
		final Bundle b = new Bundle();
		b.putString("qaimage", item.GetThumburl());
		b.putString("qaimagetwo", item.GetPic_url());
		
		b.putString("questionid", item.GetID());
		b.putString("questioner", item.GetQuestioner_username());
		b.putString("icon", item.GetQuestioner_icon());
		b.putString("name", item.GetQuestioner_fullname());
		b.putString("question", item.GetQuestion());
		b.putInt("pv", item.GetPV());
		b.putInt("count", item.GetAnswercount());
		b.putInt("value", item.GetValue());
		b.putString("pubdate", item.GetPubdate());
		b.putInt("attention", item.GetAttention());
		b.putString("category", item.GetQcategorytitle());
		// The detail screen gets the same list object the fragment holds.
		CMGlobal.getInstance().mQAList = fragment.qaList;
		
		final QuestionDetailFragment f = QuestionDetailFragment.newInstance(b);
		((BaseFragmentActivity)fragment.getActivity()).startDialogFragmentForResult(f, 1, fragment);
	}
}
