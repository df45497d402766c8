/*
 * Posted by CommentDetailFragment; it triggers the first reply list request through the reply
 * adapter.
 */
package com.soldenor.mlplayer;

class ReplyLoadTask implements Runnable {

    final CommentDetailFragment fragment;

    ReplyLoadTask(CommentDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        fragment.replyAdapter.updateLoadingState();
    }
}
