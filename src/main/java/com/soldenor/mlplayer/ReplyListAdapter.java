/*
 * Backs the reply list of a CommentDetailFragment and receives the callbacks of the
 * CMRepalycomment source it creates on the fragment. updateLoadingState creates
 * fragment.replyComments on first use and requests the replies for commentId, and loadMore fetches
 * later pages. The callbacks refresh the list and show or hide the fragment's bottom view.
 * getCount adds one trailing loading row while more replies remain.
 */
package com.soldenor.mlplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMRepalycomment;
import com.soldenor.mlplayer.business.IMCommon.IMSimpleResultListener;
import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;
import com.soldenor.mlplayer.business.TRepalymentItem;
import com.soldenor.mlplayer.ui.ImageCache;

class ReplyListAdapter extends LoadMoreAdapter implements
        IMSimpleResultListener, IMUpdateDataListener {

    final CommentDetailFragment fragment;

    public ReplyListAdapter(CommentDetailFragment fragment, Context context) {
        this.fragment = fragment;
        inflater = LayoutInflater.from(context);
    }

    /**
     * On a successful reply the panel is hidden, the reply list is requested again and the bottom
     * view is shown. A non-zero result only shows the reply-failed toast.
     */
    @Override
    public void OnRequestFinish(int result) {
        if (result != 0) {

            Toast.makeText(
                    fragment.getActivity(),
                    fragment.getActivity().getText(R.string.comment_reply_fail)
                            .toString(), Toast.LENGTH_SHORT).show();
        } else {
            
            
            
            
            if (fragment.replyPanel.isShown()) {
                fragment.replyPanel.setVisibility(View.GONE);
            }
            if (fragment.replyComments != null) {
                fragment.replyComments.RequestRepalyCommentList(fragment.sFlag,
                        fragment.commentId);
                fragment.bottomView.setVisibility(View.VISIBLE);
                notifyDataSetChanged();
            }
            Toast.makeText(
                    fragment.getActivity(),
                    fragment.getActivity().getText(R.string.comment_reply_commit_fail)
                            .toString(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void OnUpdateDataFinish(int result) {
        
        // Does nothing once the fragment's view is gone, since the bottom view belongs to it.
        if (fragment.getView() == null)
            return;
        notifyDataSetChanged();
        // Results other than 0 and 4 show the loading-error toast; 0 shows the bottom view and 4
        // hides it.
        if (result != 0 && result != 4) {
            Toast.makeText(fragment.getActivity(),
                    fragment.getString(R.string.toast_network_loading_error), Toast.LENGTH_SHORT).show();
        }else{
            
            
            if(result==0){
                fragment.bottomView.setVisibility(View.VISIBLE);
            }else{
                fragment.bottomView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void OnUpdateDataProgress(int result) {

    }

    /**
     * Reads replyComments without a null check, so updateLoadingState must have run first.
     * getCount checks for null before it calls this.
     */
    @Override
    public boolean hasMore() {
        return !fragment.replyComments.IsEnd();
    }

    @Override
    public void loadMore() {
        if (hasMore()) {
            // loading is set only when RequestMore accepts the request.
            if (fragment.replyComments.RequestMore()) {
                loading = true;
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Creates the reply source on the first call, with this adapter as both listeners, then
     * requests the reply list for the fragment's flag and comment id. ReplyLoadTask calls it once
     * after setup.
     */
    public void updateLoadingState() {
        if (fragment.replyComments == null) {
            fragment.replyComments = new CMRepalycomment(this,
                    this);
        }

        fragment.replyComments.RequestRepalyCommentList(fragment.sFlag,
                fragment.commentId);
    }

    /**
     * Returns the reply count plus one loader row while more replies remain. For example, 3
     * replies with more to fetch give 4 rows; no source gives 0.
     */
    @Override
    public int getCount() {
        if (fragment.replyComments == null){
            return 0;
        }else{
            int count = fragment.replyComments.GetItemCount();
            if (hasMore()){
                count++;
            }
            return count;
        }
    }

    @Override
    public Object getItem(int position) {
        if (fragment.replyComments == null || (loading && getCount() == 1)){
            return null;
        }
        TRepalymentItem ret = null;
        // Only the last row returns null while more remain, since that row is the loader. Every
        // other position is copied into a new item.
        if (!hasMore() || position != getCount() - 1) {
            ret = new TRepalymentItem();
            fragment.replyComments.GetItem(position, ret);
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
        String ViewHolder = get_tag != null ? get_tag.getClass()
                .getSimpleName() : getname;

        // The loader row is drawn by the LoadMoreAdapter view. Other rows reuse a holder only when
        // the tag's simple class name equals "ViewHolder", ignoring case, and otherwise inflate
        // simple_comment_list_item.
        if ((hasMore() && position == getCount() - 1)
                || (loading && getCount() == 1)) {
            convertView = super.getView(position, convertView, parent);
        } else {

            ReplyViewHolder holder = null;
            if (convertView != null
                    && ViewHolder.equalsIgnoreCase("ViewHolder")) {
                holder = (ReplyViewHolder) convertView.getTag();
            } else {

                convertView = inflater.inflate(R.layout.simple_comment_list_item, null);

                holder = new ReplyViewHolder(this);
                holder.contentView = (TextView) convertView
                        .findViewById(R.id.reply_check_content_first);
                holder.avatar = (ImageView) convertView.findViewById(R.id.image_head);
                holder.timeView = (TextView) convertView.findViewById(R.id.reply_time_first);
                convertView.setTag(holder);
            }
            TRepalymentItem res = new TRepalymentItem();
            fragment.replyComments.GetItem(position, res);
            
            ImageCache.getInstance().displayImage(holder.avatar, res.GetHeadImage(), R.drawable.default_head);
            // The author name and the trimmed text share one line, separated by a colon.
            holder.contentView.setText(res.GetFullName() + ": " + res.GetComment().trim());
            holder.timeView.setText(res.GetDatetime());
        }

        return convertView;
    }
}
