/*
 * Shows one comment with its replies and lets the user like it or post a reply. onActivityCreated
 * fills the header from the argument Bundle and wires the reply panel, the like button and the
 * reply list. It then posts a ReplyLoadTask so the first reply request runs after setup. Helper
 * listeners and ReplyListAdapter read and write this fragment's package-visible fields, so those
 * fields are shared state: sFlag, sKey, commentId and classwareId address the requests, and the
 * adapter creates replyComments lazily. onDestroy cancels whatever the comment and reply sources
 * still have pending.
 */
package com.soldenor.mlplayer;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMComment;
import com.soldenor.mlplayer.business.CMRepalycomment;
import com.soldenor.mlplayer.business.IMCommon.IMRatingListener;
import com.soldenor.mlplayer.business.IMCommon.IMSimpleResultListener;
import com.soldenor.mlplayer.ui.ImageCache;

public class CommentDetailFragment extends BaseFragment implements
        IMRatingListener, IMSimpleResultListener {

    EditText replyInput = null;
    String sFlag = null;
    String sKey = null;
    String commentId = null;
    String classwareId = null;
    LinearLayout itemLayout = null;
    private ListView listView = null;
    ReplyListAdapter replyAdapter = null;
    LinearLayout replyPanel = null;
    LinearLayout bottomView = null;
    /**
     * Like count taken from the "pv" argument. LikeButtonListener shows it plus one after a like,
     * and OnRating restores the plain count when the like fails.
     */
    int likeCount;
    /**
     * Reply source; it stays null until ReplyListAdapter.updateLoadingState creates it, which
     * ReplyLoadTask triggers after onActivityCreated.
     */
    CMRepalycomment replyComments = null;
    /**
     * Built when the field is initialised, with null as the first listener and this fragment for
     * the other two; LikeButtonListener sends likes through it.
     */
    CMComment commentApi = new CMComment(null, CommentDetailFragment.this,
            CommentDetailFragment.this);
    private View.OnClickListener sendClickListener = null;

    public CommentDetailFragment() {
        this.sendClickListener = new ReplySendListener(this);
    }

    public static CommentDetailFragment newInstance(Bundle arguments) {
        CommentDetailFragment f = new CommentDetailFragment();
        f.setArguments(arguments);
        return f;
    }

    /**
     * Error code 0 leaves in place the liked state that LikeButtonListener set in advance. Code
     * -14 shows the repeat-like toast and leaves the buttons alone. Any other code swaps the
     * buttons back and shows likeCount, which undoes the earlier plus one.
     */
    @Override
    public void OnRating(int nStorageID, int nErrCode) {
        
        if (nErrCode == 0) {
        } else if (nErrCode == -14) {
            Toast.makeText(getActivity(),
                    getString(R.string.toast_comment_repeat),
                    Toast.LENGTH_SHORT).show();
        } else {
            Button button_liked = (Button) itemLayout.findViewById(R.id.already_zan);
            button_liked.setVisibility(View.GONE);
            Button button_like = (Button) itemLayout.findViewById(R.id.button_like);
            button_like.setVisibility(View.VISIBLE);
            button_like.setText(String.valueOf(likeCount));
            Toast.makeText(getActivity(),
                    getString(R.string.toast_comment_fail), Toast.LENGTH_SHORT)
                    .show();

        }
    }

    /**
     * On success it hides the reply panel, requests the reply list for commentId again and
     * refreshes the adapter. A non-zero result only shows the reply-failed toast.
     */
    @Override
    public void OnRequestFinish(int result) {
        
        if (result != 0) {

            Toast.makeText(
                    getActivity(),
                    getActivity().getText(R.string.comment_reply_fail)
                            .toString(), Toast.LENGTH_SHORT).show();
        } else {
            
            
            
            
            if (replyPanel.isShown()) {
                replyPanel.setVisibility(View.GONE);
            }
            if (replyComments != null) {
                replyComments.RequestRepalyCommentList(sFlag, commentId);
                replyAdapter.notifyDataSetChanged();
            }
            Toast.makeText(
                    getActivity(),
                    getActivity().getText(R.string.comment_reply_commit_fail).toString(),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.reply, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        
        initLeftButton();
        setRightButtonText(getString(R.string.comment_btn));
        setRightClickListener(new ReplyToggleListener(this));
        Bundle args = getArguments();

        // itemLayout is the header row; OnRating and LikeButtonListener look up the like buttons
        // in it by id.
        itemLayout = (LinearLayout) getView().findViewById(R.id.discuss_item);

        replyPanel = (LinearLayout) getView().findViewById(R.id.discuss_feedback);
        bottomView = (LinearLayout) getView().findViewById(R.id.bottom);

        if (args != null) {
            setTitle2(args.getString("content"));
            ImageView imageView = (ImageView) itemLayout.findViewById(R.id.image_head);
            ImageCache.getInstance().displayImage(imageView, args.getString("image"), R.drawable.default_head);
            ((TextView) itemLayout.findViewById(R.id.textview_name))
                    .setText(args.getString("name"));
            ((TextView) itemLayout.findViewById(R.id.textview_time))
                    .setText(args.getString("time"));

            ((TextView) itemLayout.findViewById(R.id.comment_text))
                    .setText(args.getString("content"));
            
            // The "bool" flag decides which of the two like buttons is visible. The already-liked
            // button is disabled so it does not take clicks.
            if (args.getBoolean("bool")) {
                ((Button) itemLayout.findViewById(R.id.button_like)).setVisibility(View.GONE);
                ((Button) itemLayout.findViewById(R.id.already_zan))
                        .setVisibility(View.VISIBLE);
                ((Button) itemLayout.findViewById(R.id.already_zan))
                        .setText(String.valueOf(args.getInt("pv")));
                ((Button) itemLayout.findViewById(R.id.already_zan)).setEnabled(false);

            } else {
                ((Button) itemLayout.findViewById(R.id.button_like)).setVisibility(View.VISIBLE);
                ((Button) itemLayout.findViewById(R.id.button_like)).setText(String.valueOf(args
                        .getInt("pv")));
                ((Button) itemLayout.findViewById(R.id.already_zan)).setVisibility(View.GONE);
            }
            // These fields come from the Bundle that CommentDetailClickListener fills; a string
            // key that is absent leaves its field null.
            sKey = args.getString("key");
            classwareId = args.getString("sClasswareId");
            sFlag = args.getString("sflag");
            commentId = args.getString("mid");
            likeCount = args.getInt("pv");
            int count = args.getInt("replay");
            
            ((TextView) itemLayout.findViewById(R.id.reply_num))
            .setText(String.format(getString(R.string.reply_count), String.valueOf(count)));
        }
        
        // The input and send button sit inside replyPanel, which ReplyToggleListener shows and
        // hides.
        replyInput = (EditText) replyPanel.findViewById(R.id.reply_input);
        replyInput.setHint(getString(R.string.reply_hint));
        ((Button) replyPanel.findViewById(R.id.reply_send)).setOnClickListener(sendClickListener);

        listView = (ListView) getView().findViewById(R.id.listViews);
        replyAdapter = new ReplyListAdapter(this, getActivity());
        listView.setAdapter(replyAdapter);

        // Posting to a Handler on the current thread defers the first reply request until this
        // callback has returned and the adapter is attached to the list.
        new Handler().post(new ReplyLoadTask(this));

        ((Button) itemLayout.findViewById(R.id.button_like)).setOnClickListener(new LikeButtonListener(this));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both sources are cancelled so that their pending requests stop with the fragment.
        // replyComments can still be null if the load task never ran.
        if (commentApi != null) {
            commentApi.Cancel();
        }
        if (replyComments != null) {
            replyComments.Cancel();
        }
    }
}
