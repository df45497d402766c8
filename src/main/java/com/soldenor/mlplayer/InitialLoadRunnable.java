package com.soldenor.mlplayer;

/**
 * Posted from onActivityCreated so the first load runs after layout setup.
 */
class InitialLoadRunnable implements Runnable {
	final ExamExerciseListFragment owner;

	InitialLoadRunnable(ExamExerciseListFragment fragment) {
		owner = fragment;
	}

	public void run() {
		owner.loadList(true);
	}
}
