/*
 * Runs a posted reload only if one is still pending and the list is empty, then clears the flag so
 * that repeated posts load only once.
 */
package com.soldenor.mlplayer;

class DelayedReloadRunnable implements Runnable {
	final ExamExerciseListFragment owner;

	DelayedReloadRunnable(ExamExerciseListFragment fragment) {
		owner = fragment;
	}

	public void run() {
		if (owner.reloadPending && owner.adapter != null && owner.adapter.getCount() <= 0) {
			owner.reloadPending = false;
			owner.loadList(true);
			owner.showLoading();
		}
	}
}
