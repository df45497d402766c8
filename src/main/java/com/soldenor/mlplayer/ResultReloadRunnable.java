/*
 * Reloads the owner's list unconditionally when run, unlike DelayedReloadRunnable, which checks
 * state first.
 */
package com.soldenor.mlplayer;

class ResultReloadRunnable implements Runnable {
	final ExamExerciseListFragment owner;

	ResultReloadRunnable(ExamExerciseListFragment fragment) {
		owner = fragment;
	}

	public void run() {
		owner.loadList(true);
	}
}
