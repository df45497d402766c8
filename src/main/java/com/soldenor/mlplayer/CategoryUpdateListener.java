/*
 * Listener registered on the shared category data; both callbacks are empty, so update progress or
 * completion changes nothing here.
 */
package com.soldenor.mlplayer;

import com.soldenor.mlplayer.business.IMCommon;

final class CategoryUpdateListener implements IMCommon.IMUpdateDataListener {
	final QuestionFragment2 fragment;
		CategoryUpdateListener(QuestionFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public void OnUpdateDataFinish(int nErrorCode) {
	}

	@Override
	public void OnUpdateDataProgress(int nTotalLength) {}
}
