/*
 * Backs the paged comment list of a CommentDialogFragment and receives the callbacks of the
 * CMComment source it creates. loadComments records the flag, key and classware id, creates
 * fragment.comment on first use and requests the first page. loadMore asks for later pages, and
 * onRefresh repeats the stored request. The completion callbacks update the fragment's list, empty
 * view and input bar, and a successful post requests the list again. getCount and getView add one
 * trailing loading row while the source is not at its end, and the inherited loading flag marks a
 * request in flight.
 */
package com.soldenor.mlplayer;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMComment;
import com.soldenor.mlplayer.business.IMCommon.IMRatingListener;
import com.soldenor.mlplayer.business.IMCommon.IMSimpleResultListener;
import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;
import com.soldenor.mlplayer.business.TCommentItem;
import com.soldenor.mlplayer.ui.ImageCache;
import com.soldenor.mlplayer.ui.ListLoadCallback;

class CommentListAdapter extends LoadMoreAdapter implements IMRatingListener,
        IMSimpleResultListener, IMUpdateDataListener, ListLoadCallback {
    /**
     * Flag and key of the last accepted loadComments call, reused by the row listeners and
     * onRefresh; both stay null until such a call.
     */
    String sFlag = null;
    String sKey = null;
    
    /**
     * Classware id of the last load. Null and empty both mean no classware, and in that case
     * requests pass an empty string.
     */
    private String classwareId = null;
    final CommentDialogFragment fragment;
    private View.OnClickListener itemClickListener;

    public CommentListAdapter(CommentDialogFragment fragment2, Context context) {
        this.fragment = fragment2;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Repeats the last load with the stored values. If no load has been accepted yet, flag and key
     * are null and loadComments returns without sending a request.
     */
    @Override
    public void onRefresh() {
        if(classwareId!= null && !classwareId.equals("")){
            fragment.adapter.loadComments(sFlag, sKey,
                    classwareId);
        }else{
            fragment.adapter.loadComments(sFlag, sKey, "");
            
        }
        
    }

    /**
     * Result of a like: 0 redraws the list so the new like state shows, -14 shows the repeat-like
     * toast, and any other code shows the failure toast.
     */
    @Override
    public void OnRating(int nStorageID, int nErrCode) {

        if (nErrCode == 0) {
            fragment.adapter.notifyDataSetChanged();
        } else if(nErrCode == -14){
            Toast.makeText(fragment.getActivity(),
                    fragment.getString(R.string.toast_comment_repeat), Toast.LENGTH_SHORT)
                    .show();
        }else{
            Toast.makeText(fragment.getActivity(),
                    fragment.getString(R.string.toast_comment_fail), Toast.LENGTH_SHORT)
                    .show();
        }

    }

    @Override
    public void OnRequestFinish(int result) {
        
        // Returns early when the fragment's view is gone, because the steps below touch its
        // widgets; loading then keeps its current value.
        if (fragment.getView() == null)
            return;
        loading = false;
        if (result != 0) {
            CMGlobal instance = CMGlobal.getInstance();
            Toast.makeText(
                    instance.GetApplication(),
                    instance.GetApplication().getText(R.string.comment_comment_fail)
                            .toString(), Toast.LENGTH_SHORT).show();
        } else {
            
            
            
            
            // After a successful post the input bar is hidden and the list is requested again. The
            // request carries the classware id when the fragment has one and an empty string
            // otherwise.
            if (fragment.inputBar.isShown()) {
                fragment.inputBar.setVisibility(View.GONE);
            }
            if (fragment.comment != null && (fragment.sClasswareId == null || fragment.sClasswareId.equals(""))) {
                fragment.comment.RequestCommentList(sFlag,
                        sKey, "");
                fragment.adapter.notifyDataSetChanged();
            }
            if (fragment.comment != null && (fragment.sClasswareId != null && !fragment.sClasswareId.equals(""))) {
                fragment.comment.RequestCommentList(sFlag,
                        sKey, fragment.sClasswareId);
                fragment.adapter.notifyDataSetChanged();
                // setFragmentResult(RESULT_OK) is passed to the host activity only in the branch
                // where a classware id is set.
                BaseFragmentActivity hostActivity = (BaseFragmentActivity) fragment.getActivity();
                hostActivity.setFragmentResult(Activity.RESULT_OK);
            }

            Toast.makeText(
                    fragment.getActivity(),
                    fragment.getActivity().getText(R.string.content_comment_commit_success).toString(),
                    Toast.LENGTH_SHORT).show();
            // commentCount is raised once for each successful post result.
            fragment.commentCount ++;
        }

    }

    @Override
    public void OnUpdateDataFinish(int result) {
        
        // The loading indicator is hidden before the view check, so it gets hidden even when the
        // view is already gone.
        fragment.hideLoading();
        if (fragment.getView() == null)
            return;
        // Ends the pull-to-refresh state and restores the divider that loadComments set to 0 while
        // loading.
        fragment.listView.finishRefreshing();
        fragment.listView.setDividerHeight(1);
        loading = false;
        notifyDataSetChanged();
        // Result 0 shows the list background and hides the empty view; 4 shows the empty view; 8
        // shows the data-fail toast for comments. Any other code shows a network error toast
        // through the application context.
        if (result == 0) {
            fragment.listView.setBackgroundResource(R.drawable.list_split_bg);
            fragment.emptyView.setVisibility(View.GONE);
        } else if (result == 4) {
            fragment.emptyView.setVisibility(View.VISIBLE);
        } else if (result == 8){
            Toast.makeText(fragment.getActivity(), String.format(fragment.getString(R.string.toast_data_fail), fragment.getString(R.string.flag_comment)),Toast.LENGTH_SHORT).show();
        } else {
            CMGlobal instance = CMGlobal.getInstance();
            Toast.makeText(
                    instance.GetApplication(),
                    instance.GetApplication()
                            .getText(R.string.comment_network_error)
                            .toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void OnUpdateDataProgress(int result) {

    }

    /**
     * Starts a fresh list request. Flag and key must be non-null and non-empty, or the call does
     * nothing. The source is created once with this adapter as all three listeners, so its
     * callbacks return to the methods above.
     */
    public void loadComments(String flag, String key,
            String classwareId) {
        if (key == null || flag == null || key.length() <= 0
                || flag.length() <= 0) {
            return;
        }
        if (fragment.comment == null){
            fragment.comment = new CMComment(this, this, this);
        }

        this.sFlag = flag;
        this.sKey = key;
        this.classwareId = classwareId;
        // A null classware id is sent as an empty string, the same value the empty case sends.
        if(this.classwareId != null && !this.classwareId.equals("")){
            fragment.comment.RequestCommentList(flag, key,
                    this.classwareId);
        }else{
            fragment.comment.RequestCommentList(flag, key,
                    "");
        }
        
        // Hides the dividers and sets loading, so the list shows the loading row until
        // OnUpdateDataFinish clears it.
        fragment.listView.setDividerHeight(0);
        loading = true;
        notifyDataSetChanged();
    }

    /**
     * Reads fragment.comment without a null check, so it requires loadComments to have created the
     * source first.
     */
    @Override
    public boolean hasMore() {
        return !fragment.comment.IsEnd();
    }

    @Override
    public void loadMore() {
        // A further page is requested only while the source is not at its end, and loading is set
        // only if RequestMore accepts the request.
        if (!fragment.comment.IsEnd()) {
            if (fragment.comment.RequestMore()) {
                loading = true;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the item count plus one loader row while the source is not at its end. For example,
     * 5 comments with more to fetch give 6, and position 5 is the loader. With no source yet it
     * returns 0.
     */
    @Override
    public int getCount() {
        int count = 0;
        if(fragment.comment == null){
            return 0;
        }
        count = fragment.comment.GetItemCount();
       
        if (!fragment.comment.IsEnd()) {
            count++;
        }
        return count != 0 ? count : 0;
    }

    @Override
    public Object getItem(int position) {
        TCommentItem ret = null;
        // Returns null when no source exists, or when a request is in flight and the loader is the
        // only row.
        if (fragment.comment == null || (loading && getCount() == 1)){
            return null;
        }
        // When the source is at its end, every position is copied into a new item. Otherwise
        // position GetItemCount() - 1 returns null and the other positions are copied.
        if (fragment.comment.IsEnd() || position != fragment.comment.GetItemCount() - 1) {
            ret = new TCommentItem();
            fragment.comment.GetItem(position, ret);
        }
        return ret;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        Object get_tag = null;
        if (convertView != null) {
            get_tag = convertView.getTag();
        }
        String getname = new String();
        // Simple class name of the recycled view's tag. It is an empty string when there is no
        // recycled view or no tag, and it decides below whether the holder is reused.
        String ViewHolder = get_tag != null ? get_tag.getClass()
                .getSimpleName() : getname;


        // The last row shows the loading indicator while more comments can be fetched
        if ((hasMore() && position == getCount() - 1) || (loading && getCount() == 1)) {
            // Both the loader row and the loading-only state are drawn by the LoadMoreAdapter
            // view.
            convertView = super.getView(position, convertView, parent);
        } else {
            CommentViewHolder holder = null;
            // The holder is reused only when the tag's simple class name equals "ViewHolder",
            // ignoring case. Otherwise comment_item is inflated and a new holder caches its child
            // views in the tag.
            if (convertView != null && ViewHolder.equalsIgnoreCase("ViewHolder")) {
                holder = (CommentViewHolder) convertView.getTag();
            } else {

                convertView = inflater.inflate(R.layout.comment_item, null);
                holder = new CommentViewHolder(this);
                holder.avatar = (ImageView) convertView
                        .findViewById(R.id.image_head);
                holder.nameView = (TextView) convertView
                        .findViewById(R.id.textview_name);
                holder.likeButton = (Button) convertView
                        .findViewById(R.id.button_like);
                holder.likedButton = (Button) convertView.findViewById(R.id.already_zan);
                holder.replyButton = (Button) convertView.findViewById(R.id.reply_btn);
                holder.timeView = (TextView) convertView
                        .findViewById(R.id.textview_time);
                holder.contentView = (TextView) convertView
                        .findViewById(R.id.comment_text);
                holder.replyLayout = (LinearLayout) convertView
                        .findViewById(R.id.reply_layout);
                holder.moreRepliesLayout = (LinearLayout) convertView
                        .findViewById(R.id.more_reply);
                holder.secondReplyView = (TextView) convertView
                        .findViewById(R.id.reply_check_content_last);
                holder.replyCountView = (TextView) convertView
                        .findViewById(R.id.reply_text);
                holder.firstReplyView = (TextView) convertView
                        .findViewById(R.id.reply_check_content_first);
                holder.firstReplyTimeView = (TextView) convertView.findViewById(R.id.reply_time_first);
                
                holder.secondReplyTimeView = (TextView) convertView.findViewById(R.id.reply_time_last);
                convertView.setTag(holder);
            }
            TCommentItem res = new TCommentItem();
            fragment.comment.GetItem(position, res);
            
            // Reply preview: one child fills the first reply line and hides the more-replies
            // block. Two or more children fill the first and second lines and show that block. The
            // count text uses Getreply(), not the number of children. With no children the whole
            // preview is hidden.
            if (res.GetChildItemCount() > 0) {
                TCommentItem ret = new TCommentItem();
                if (res.GetChildItemCount() == 1) {
                    res.GetChildItem(0, ret);
                    holder.replyCountView.setText(String.format(fragment.getString(R.string.reply_count), String.valueOf(res.Getreply())));
                    holder.firstReplyView
                    .setText(ret.GetFullName() + ": "
                            + ret.GetComment().trim());
                    holder.firstReplyTimeView.setText(ret.GetDatetime());
                    
                    holder.replyLayout.setVisibility(View.VISIBLE);
                    holder.moreRepliesLayout.setVisibility(View.GONE);
                }else{
                    res.GetChildItem(0, ret);
                    holder.replyCountView.setText(String.format(fragment.getString(R.string.reply_count), String.valueOf(res.Getreply())));
                    holder.firstReplyView
                    .setText(ret.GetFullName() + ": "
                            + ret.GetComment().trim());
                    holder.firstReplyTimeView.setText(ret.GetDatetime());
                    
                    holder.replyLayout.setVisibility(View.VISIBLE);
                    holder.moreRepliesLayout.setVisibility(View.VISIBLE);
                    res.GetChildItem(1, ret);
                    
                    holder.secondReplyTimeView.setText(ret.GetDatetime());
                    holder.secondReplyView.setText(ret.GetFullName() + ": "
                            + ret.GetComment());
                }
            }else {
                holder.replyLayout.setVisibility(View.GONE);
            }

            // A liked comment shows the disabled already-liked button with the count. Otherwise
            // the like button shows the count and takes clicks.
            if (res.GetIsLiked()) {
                holder.likeButton.setVisibility(View.GONE);
                holder.likedButton.setVisibility(View.VISIBLE);
                holder.likedButton.setText(String.valueOf(res.Getpv()));
                holder.likedButton.setEnabled(false);
               

            } else {
                holder.likeButton.setVisibility(View.VISIBLE);
                holder.likedButton.setVisibility(View.GONE);
                holder.likeButton.setText(String.valueOf(res.Getpv()));
                
            }
            // Listeners are created on each bind with the current position, because a recycled row
            // is rebound to other positions. The reply preview and the reply button both open the
            // detail dialog.
            itemClickListener = new CommentDetailClickListener(this, position);
            holder.replyLayout.setOnClickListener(itemClickListener);
            holder.replyButton.setVisibility(View.VISIBLE);
            holder.replyButton.setOnClickListener(itemClickListener);

            holder.likeButton.setOnClickListener(new CommentLikeListener(this, position));

            ImageCache.getInstance().displayImage(holder.avatar, res.GetHeadImage(), R.drawable.default_head);
            holder.nameView.setText(res.GetFullName());
            holder.replyButton.setText(String.valueOf(res.Getreply()));
            holder.timeView.setText(res.GetDatetime());
            holder.contentView.setText(res.GetComment());
        }

        return convertView;
    }
}
