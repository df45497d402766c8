/*
 * Asks the fragment's question list for the id saved in pendingQuestionId once the list view runs
 * it.
 */
package com.soldenor.mlplayer;

class LoadQuestionRunnable implements Runnable {

    final QuestionDetailFragment2 owner;

    LoadQuestionRunnable(QuestionDetailFragment2 questiondetailfragment2) {
        owner = questiondetailfragment2;
    }

    public void run() {
        owner.qaList.GetQuestionbyId(owner.pendingQuestionId);
    }
}
