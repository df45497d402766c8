package com.soldenor.mlplayer;

/**
 * Posted by loadData, so the load runs after the list has been attached.
 */
class LoadQuestionTask implements Runnable {
    final QuestionFragment fragment;

    LoadQuestionTask(QuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.pendingLoad = false;
        fragment.loadQuestion();
    }
}
