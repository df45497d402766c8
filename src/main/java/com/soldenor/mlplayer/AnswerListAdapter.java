/*
 * Feeds the answer list of a question detail screen from the host fragment's CMQuestionDetail,
 * which it creates lazily with itself as rating, result and update listener. updateLoadingState
 * starts the first fetch and loadMore asks for further pages; both set the loading flag, which
 * OnUpdateDataFinish clears when the fragment still has a view. Row count and views combine the
 * detail's items with one trailing load-more row rendered by LoadMoreAdapter. Like, best-answer
 * and thumbnail taps go to small listener classes that reach back through the adapter's host.
 */
package com.soldenor.mlplayer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMQuestionDetail;
import com.soldenor.mlplayer.business.CMSettings;
import com.soldenor.mlplayer.business.IMCommon.IMRatingListener;
import com.soldenor.mlplayer.business.IMCommon.IMSimpleResultListener;
import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;
import com.soldenor.mlplayer.business.TAnswerItem;
import com.soldenor.mlplayer.ui.ImageCache;

public class AnswerListAdapter extends LoadMoreAdapter implements IMRatingListener, IMSimpleResultListener, IMUpdateDataListener {
    /**
     * Fragment whose fields (questionDetail, questionId, questioner, layouts, encodedImage) this
     * adapter reads and writes; the shared CMQuestionDetail lives there.
     */
    final QuestionDetailFragment host;

    public AnswerListAdapter(QuestionDetailFragment host, Context context) {
        this.host = host;

        // inflater is inherited; it inflates rows and also supplies the context for the failure
        // toast.
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public void OnRating(int questionID, int isSucceeded) {
        // A zero result does nothing. -14 only shows the already-rated message and leaves the
        // buttons untouched; any other nonzero result switches the best-answer layout back to the
        // like button, labelled with the host's pvCount.
        if (isSucceeded != 0) {
            if (isSucceeded == -14) {
                Toast.makeText(this.host.getActivity(), this.host.getString(R.string.already_rated), Toast.LENGTH_SHORT).show();
                return;
            }
            this.host.bestAnswerLayout.findViewById(R.id.question_item_like_button).setVisibility(View.VISIBLE);
            this.host.bestAnswerLayout.findViewById(R.id.question_item_liked_button).setVisibility(View.GONE);
            ((Button) this.host.bestAnswerLayout.findViewById(R.id.question_item_like_button)).setText(String.valueOf(this.host.pvCount));
            Toast.makeText(this.host.getActivity(), this.host.getString(R.string.rate_success), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void OnRequestFinish(int result) {
        // Only a zero result re-requests the detail for host.questionId and redraws.
        if (result == 0) {
            this.host.questionDetail.GetDetail(this.host.questionId);
            notifyDataSetChanged();
        }
    }

    @Override
    public void OnUpdateDataFinish(int result) {
        // A late callback after the fragment lost its view touches no widgets.
        if (this.host.getView() != null) {
            // Clearing the pending image makes the next AnswerSubmitListener submission go without
            // a picture.
            this.host.encodedImage = "";
            this.host.hideLoading();
            // With loading false the trailing row stays only while hasMore holds (see getCount).
            this.loading = false;
            notifyDataSetChanged();
            // Results 0 and 4 both show the answer count and refresh; any other value only shows
            // the failure toast.
            if (result == 0 || result == 4) {
                this.host.answerCountLayout.setVisibility(View.VISIBLE);
                this.host.refreshAnswerView();
                return;
            }
            Toast.makeText(this.inflater.getContext(), this.inflater.getContext().getString(R.string.update_data_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void OnUpdateDataProgress(int progress) {

    }

    @Override
    public boolean hasMore() {
        return !this.host.questionDetail.IsEnd();
    }

    @Override
    public void loadMore() {
        // loading is set only when RequestMore accepts; a false return leaves the list as it is.
        if (hasMore() && host.questionDetail.RequestMore()) {
            this.loading = true;
            notifyDataSetChanged();
        }
    }

    public void updateLoadingState() {
        notifyDataSetChanged();
        // Created lazily with this adapter as all three listeners, so every callback above lands
        // here; loading then mirrors whether GetDetail accepted the request.
        if (this.host.questionDetail == null) {
            this.host.questionDetail = new CMQuestionDetail(this, this, this);
        }
        this.loading = this.host.questionDetail.GetDetail(this.host.questionId);
    }

    @Override
    public int getCount() {
        if (this.host.questionDetail == null) {
            return 0;
        }
        int c = this.host.questionDetail.GetItemCount();
        // One extra footer row while more pages remain or a load runs. Example: 5 answers with
        // hasMore true give 6 rows, position 5 being the footer; 0 answers while loading give 1.
        if (hasMore() || this.loading) {
            c++;
        }
        return c;
    }

    @Override
    public Object getItem(int arg0) {
        // Null for the footer row: the lone row while loading, or the last row while more pages
        // remain. Otherwise a fresh TAnswerItem is filled from the detail on each call.
        if (this.host.questionDetail == null || (this.loading && getCount() == 1) || (hasMore() && arg0 == getCount() - 1)) {
            return null;
        }
        TAnswerItem item = new TAnswerItem();
        this.host.questionDetail.GetItem(arg0, item);
        return item;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object cachedHolder;
        if (convertView != null) {
            cachedHolder = convertView.getTag();
        } else {
            cachedHolder = null;
        }

        // Empty for a new row; otherwise the recycled tag's simple class name, which decides below
        // whether the row is rebound or inflated anew.
        String holderName = new String();
        if (cachedHolder != null) {
            holderName = cachedHolder.getClass().getSimpleName();
        }

        // Same footer test as getItem; those positions are drawn by LoadMoreAdapter.
        if ((hasMore() && position == getCount() - 1) || (this.loading && getCount() == 1)) {
            convertView = super.getView(position, convertView, parent);
        } else {
            AnswerViewHolder viewHolder;
            // A fresh row is inflated and its views looked up once into a holder stored as its
            // tag, unless the recycled tag's name matches "ViewHolder" case-insensitively.
            if (convertView == null || !holderName.equalsIgnoreCase("ViewHolder")) {
                convertView = inflater.inflate(R.layout.list_question_item, null);
                viewHolder = new AnswerViewHolder(this.host);

                viewHolder.avatarView = ((ImageView) convertView.findViewById(R.id.question_item_questioner_icon));
                viewHolder.nameView = ((TextView) convertView.findViewById(R.id.question_item_questioner_name));
                viewHolder.thumbView = ((ImageView) convertView.findViewById(R.id.question_item_image_thumb));
                viewHolder.contentView = ((TextView) convertView.findViewById(R.id.question_detail_title));
                viewHolder.statusView = ((TextView) convertView.findViewById(R.id.question_answer_status));
                viewHolder.timeView = ((TextView) convertView.findViewById(R.id.question_pub_time));
                viewHolder.divider = convertView.findViewById(R.id.question_detail_divider);
                viewHolder.actionLayout = ((LinearLayout) convertView.findViewById(R.id.question_item_actions));
                viewHolder.acceptButton = ((Button) convertView.findViewById(R.id.question_select_best_answer));
                viewHolder.likeButton = ((Button) convertView.findViewById(R.id.question_item_like_button));
                viewHolder.likedButton = ((Button) convertView.findViewById(R.id.question_item_liked_button));
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AnswerViewHolder) convertView.getTag();
            }

            // The thumbnail listener keeps this instance, so a tap opens the picture of the answer
            // shown at bind time.
            TAnswerItem answerItem = new TAnswerItem();
            this.host.questionDetail.GetItem(position, answerItem);
            if (answerItem.GetThumburl().equals("")) {
                viewHolder.thumbView.setVisibility(View.GONE);
            } else {
                viewHolder.thumbView.setVisibility(View.VISIBLE);
                ImageCache.getInstance().displayImage(viewHolder.thumbView, answerItem.GetThumburl(), 0);
            }
            viewHolder.thumbView.setOnClickListener(new ThumbClickListener(this, answerItem));
            // GetIsliked 0 shows the clickable like button; any other value shows the disabled
            // liked button, both labelled with GetPV.
            if (answerItem.GetIsliked() == 0) {
                viewHolder.likeButton.setVisibility(View.VISIBLE);
                viewHolder.likedButton.setVisibility(View.GONE);
                viewHolder.likeButton.setText(String.valueOf(answerItem.GetPV()));
            } else {
                viewHolder.likeButton.setVisibility(View.GONE);
                viewHolder.likedButton.setVisibility(View.VISIBLE);
                viewHolder.likedButton.setText(String.valueOf(answerItem.GetPV()));
                viewHolder.likedButton.setEnabled(false);
            }

            // Answered question: answered status, no accept button. Open question seen by someone
            // other than the questioner (names compared trimmed): open status, no accept. Open
            // question seen by its questioner: accept button and a different avatar drawable.
            if (this.host.questionDetail.HasAnswerFlag()) {
                viewHolder.statusView.setText(this.host.getString(R.string.answered));
                ImageCache.getInstance().displayImage(viewHolder.avatarView, null, R.drawable.item_default);
                viewHolder.acceptButton.setVisibility(View.GONE);
            } else if (!this.host.questionDetail.HasAnswerFlag() && !this.host.questioner.trim().equals(CMSettings.GetInstance().GetUserName().trim())) {
                viewHolder.statusView.setText(this.host.getString(R.string.question_status_open));
                ImageCache.getInstance().displayImage(viewHolder.avatarView, null, R.drawable.item_default);
                viewHolder.acceptButton.setVisibility(View.GONE);
            } else if (!this.host.questionDetail.HasAnswerFlag() && this.host.questioner.trim().equals(CMSettings.GetInstance().GetUserName().trim())) {
                ImageCache.getInstance().displayImage(viewHolder.avatarView, null, R.drawable.question_list_default);
                viewHolder.statusView.setText(this.host.getString(R.string.question_status_open));
                viewHolder.acceptButton.setVisibility(View.VISIBLE);
            }

            // Replaced on every bind so each listener carries this row's position and holder.
            viewHolder.likeButton.setOnClickListener(new LikeClickListener(this, position, viewHolder));
            viewHolder.acceptButton.setOnClickListener(new BestAnswerClickListener(this, position));
            viewHolder.actionLayout.setVisibility(View.VISIBLE);
            viewHolder.divider.setVisibility(View.VISIBLE);

            // Only position 0 keeps the action bar and divider; other rows hide both.
            if (position == 0) {
                viewHolder.avatarView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.actionLayout.setVisibility(View.GONE);
                viewHolder.divider.setVisibility(View.GONE);
            }
            viewHolder.nameView.setText(answerItem.GetAnswerer_fullname());
            viewHolder.contentView.setText(answerItem.GetAnswer().trim());
            viewHolder.timeView.setText(answerItem.GetPubdate());
        }
        return convertView;
    }
}
