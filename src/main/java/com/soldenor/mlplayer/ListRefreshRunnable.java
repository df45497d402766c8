/*
 * Runs the answer adapter's updateLoadingState; QuestionDetailFragment posts it to the answer list
 * so it runs after setup.
 */
package com.soldenor.mlplayer;

class ListRefreshRunnable implements Runnable {
	final QuestionDetailFragment owner;

	ListRefreshRunnable(QuestionDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.answerAdapter.updateLoadingState();
	}
}
