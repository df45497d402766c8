/*
 * Posted after the header is drawn; it tells the answer list adapter to update its loading state.
 */
package com.soldenor.mlplayer;

class RefreshListRunnable implements Runnable {

    final QuestionDetailFragment2 owner;

    RefreshListRunnable(QuestionDetailFragment2 questiondetailfragment2) {
        owner = questiondetailfragment2;
    }

    public void run() {
        owner.adapter.updateLoadingState();
    }
}
