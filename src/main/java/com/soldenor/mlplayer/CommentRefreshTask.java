/*
 * Reloads the comment list with the list fragment's flag and id and an empty classware id, then
 * shows the fragment's loading indicator.
 */
package com.soldenor.mlplayer;

class CommentRefreshTask implements Runnable {
    final CommentDialogFragment fragment;

    CommentRefreshTask(CommentDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        
        fragment.adapter.loadComments(fragment.flag, fragment.id, "");
        fragment.showLoading();
    }
}
