/*
 * Opens the detail dialog for one row of the comment list. On click it reads the comment at the
 * stored position from the list fragment's comment source and copies that comment's fields, plus
 * the adapter's flag and key, into a Bundle. It then asks the host activity to start a
 * CommentDetailFragment built from that Bundle as a dialog, with request code 1 and the list
 * fragment as the target for its result.
 */
package com.soldenor.mlplayer;

import android.os.Bundle;
import android.view.View;

import com.soldenor.mlplayer.business.TCommentItem;

class CommentDetailClickListener implements View.OnClickListener {
    final CommentListAdapter adapter;
    final int position;

    CommentDetailClickListener(CommentListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        TCommentItem res = new TCommentItem();

        adapter.fragment.comment.GetItem(position, res);
        Bundle arguments = new Bundle();
        arguments.putString("image", res.GetHeadImage());
        arguments.putString("name", res.GetFullName());
        arguments.putString("content", res.GetComment());
        arguments.putString("time", res.GetDatetime());
        arguments.putInt("pv", res.Getpv());
        arguments.putString("sflag", adapter.sFlag);
        arguments.putString("key", adapter.sKey);
        
        arguments.putString("mid", res.GetID());
        arguments.putBoolean("bool", res.GetIsLiked());
        
        arguments.putInt("replay", res.Getreply());
        CommentDetailFragment fragment = CommentDetailFragment.newInstance(arguments);
        BaseFragmentActivity activity = (BaseFragmentActivity) adapter.fragment.getActivity();
        activity.startDialogFragmentForResult(fragment, 1, adapter.fragment);

    }
}
