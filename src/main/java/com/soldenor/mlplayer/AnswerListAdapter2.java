/*
 * Feeds a question's answers into QuestionDetailFragment2's list. Rows are read from the
 * fragment's CMQuestionDetail, and one extra footer row from LoadMoreAdapter is added while more
 * pages remain or a load is running. The adapter passes itself three times as listener when it
 * creates that detail object, so request results return here through OnRating, OnRequestFinish and
 * OnUpdateDataFinish. It shares state with the fragment: questionDetail, questionId, questioner
 * and bestAnswerLayout. updateLoadingState must run first, because it creates questionDetail;
 * until then getCount reports 0.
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

public class AnswerListAdapter2 extends LoadMoreAdapter implements
		IMRatingListener, IMSimpleResultListener, IMUpdateDataListener {
	/**
	 * The fragment that supplies the detail object, question id, questioner name and views. The
	 * click listeners reach the fragment through this field too.
	 */
	final QuestionDetailFragment2 owner;

	public AnswerListAdapter2(QuestionDetailFragment2 qdFragment2,
			Context context) {
		owner = qdFragment2;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Handles a like result. Errno 0 does nothing. -14 shows the already-liked message. Any other
	 * value puts the best-answer layout's buttons back to the unliked state and shows the stored
	 * bestAnswerPv.
	 */
	public void OnRating(int ratedCount, int errno) {
		if (errno == 0) {
			return;
		}
		if (errno == -14) {
			// answer liked
			Toast.makeText(owner.getActivity(),
					owner.getString(R.string.questiondetail_like_liked),
					Toast.LENGTH_SHORT).show();
		} else {
			Button lbtn = (Button) owner.bestAnswerLayout.findViewById(R.id.likedButton);

			lbtn.setVisibility(View.GONE);
			Button pbtn = (Button) owner.bestAnswerLayout.findViewById(R.id.likeButton);
			pbtn.setVisibility(View.VISIBLE);
			pbtn.setText(String.valueOf(owner.bestAnswerPv));
			Toast.makeText(owner.getActivity(), owner.getString(R.string.questiondetail_like_failed),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Runs when a simple request finishes. It hides the loading indicator first, then stops if the
	 * fragment's view is gone.
	 */
	public void OnRequestFinish(int statuscode) {
		owner.hideLoading();
		if (owner.getView() == null) {
			return;
		}
		// On success it reloads the whole question detail so the change shows, then redraws. Other
		// status codes only hide the indicator.
		if (statuscode == 0) {
			owner.questionDetail.GetDetail(owner.questionId);
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Runs when a page of answers arrives. It clears the loading flag so getCount drops the footer
	 * added for an in-flight load.
	 */
	public void OnUpdateDataFinish(int statuscode) {
		if (owner.getView() == null) {
			return;
		}
		owner.hideLoading();
		loading = false;
		this.notifyDataSetChanged();
		// Status 0 and status 4 both count as success and reveal the answers section. Any other
		// code shows the load-failed toast.
		if (statuscode != 0 && statuscode != 4) {
			Toast.makeText(
					inflater.getContext(),
					inflater.getContext().getString(
							R.string.questiondetail_load_failed), Toast.LENGTH_SHORT)
					.show();
		} else {
			owner.answersSection.setVisibility(View.VISIBLE);
			owner.updateAnswerSection();
		}
	}

	public void OnUpdateDataProgress(int progress) {
	}

	/**
	 * More pages exist until the detail object reports its end. This needs questionDetail to be
	 * set, since it is dereferenced directly.
	 */
	@Override
	public boolean hasMore() {
		return !owner.questionDetail.IsEnd();
	}

	@Override
	public void loadMore() {
		if (!hasMore()) {
			return;
		}
		// The loading flag and footer redraw are set only when the detail object accepts the
		// request. A refused request leaves the list unchanged.
		boolean suc = owner.questionDetail.RequestMore();
		if (suc) {
			loading = true;
			this.notifyDataSetChanged();
		}
	}

	/**
	 * Starts the first load. It creates the detail object on first use and stores whether
	 * GetDetail started a load as the loading flag.
	 */
	public void updateLoadingState() {
		this.notifyDataSetChanged();
		if (owner.questionDetail == null) {
			owner.questionDetail = new CMQuestionDetail(this, this, this);
		}
		loading = owner.questionDetail.GetDetail(owner.questionId);
	}

	/**
	 * Item count plus one footer row while more pages remain or a load runs. For example, 5
	 * answers with more to come gives 6 rows, and row 5 is the footer.
	 */
	@Override
	public int getCount() {
		int count = 0;
		if (owner.questionDetail == null) {
			return 0;
		}
		count = owner.questionDetail.GetItemCount();
		if (hasMore() || loading) {
			count++;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		TAnswerItem curitem = null;
		// While the first load runs, the only row is the footer, so null is returned.
		if (owner.questionDetail == null || (loading && getCount() == 1)) {
			return null;
		} else if (hasMore() && position == getCount() - 1) {
			return null;
		} else {
			curitem = new TAnswerItem();
			owner.questionDetail.GetItem(position, curitem);
		}

		return curitem;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Draws the footer through LoadMoreAdapter. Otherwise it binds an answer row, reusing the
	 * tagged holder when the recycled view's tag class matches the checked name, and inflating a
	 * new row otherwise.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Object tmptag = null;
		if (convertView != null) {
			tmptag = convertView.getTag();
		}
		String classtype = new String();
		if (tmptag != null) {
			classtype = tmptag.getClass().getSimpleName();
		}
		// These are the same footer cases that getItem returns null for.
		if (hasMore() && position == getCount() - 1 || loading
				&& getCount() == 1) {
			return super.getView(position, convertView, parent);
		}
		AnswerViewHolder2 holder;

		if (convertView != null
				&& classtype.equalsIgnoreCase("ViewHolder") == true) {
			holder = (AnswerViewHolder2) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.answer_itemview_layout2,
					null);
			holder = new AnswerViewHolder2(owner);
			holder.statusIcon = (ImageView) convertView.findViewById(R.id.statusIcon);
			holder.answererName = (TextView) convertView.findViewById(R.id.answerer_name);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
			holder.answerContent = (TextView) convertView.findViewById(R.id.answer_content);
			holder.statusText = (TextView) convertView.findViewById(R.id.status_text);
			holder.pubDate = (TextView) convertView.findViewById(R.id.pub_date);
			holder.divider = (View) convertView.findViewById(R.id.line_view);
			holder.footer = (LinearLayout) convertView.findViewById(R.id.footer);
			holder.chooseBestButton = (Button) convertView.findViewById(R.id.btnChooseBest);
			holder.likeButton = (Button) convertView.findViewById(R.id.likeButton);
			holder.likedButton = (Button) convertView.findViewById(R.id.likedButton);
			convertView.setTag(holder);
		}
		TAnswerItem curitem = new TAnswerItem();

		// The answer is read straight from the detail object, which getItem also uses.
		owner.questionDetail.GetItem(position, curitem);
		// An empty thumbnail URL hides the thumbnail. Otherwise ImageCache loads it, with 0 passed
		// as the placeholder argument.
		if(curitem.GetThumburl().equals("")){
			holder.thumbnail.setVisibility(View.GONE);
		} else {
			holder.thumbnail.setVisibility(View.VISIBLE);
			ImageCache.getInstance().displayImage(holder.thumbnail, curitem.GetThumburl(), 0);
		}
		holder.thumbnail.setOnClickListener(new AnswerThumbClickListener(this, curitem));

		// A nonzero liked flag shows the disabled liked button, so the answer cannot be liked
		// again from this row.
		if (curitem.GetIsliked() == 0) {
			holder.likeButton.setVisibility(View.VISIBLE);
			holder.likedButton.setVisibility(View.GONE);
			holder.likeButton.setText(String.valueOf(curitem.GetPV()));
		} else {
			holder.likeButton.setVisibility(View.GONE);
			holder.likedButton.setVisibility(View.VISIBLE);
			holder.likedButton.setText(String.valueOf(curitem.GetPV()));
			holder.likedButton.setEnabled(false);
		}

		// Three cases. If a best answer exists, the row shows the best-answer label. If not, and
		// the current user is not the questioner, it shows unsolved. If the user is the
		// questioner, it shows the unsolved icon and the choose-best button. Both names are
		// trimmed before they are compared.
		if (owner.questionDetail.HasAnswerFlag() == true) {
			holder.statusText.setText(owner.getString(R.string.best_answer));
			ImageCache.getInstance().displayImage(holder.statusIcon, null, R.drawable.ans_icon);
			holder.chooseBestButton.setVisibility(View.GONE);
		} else if (owner.questionDetail.HasAnswerFlag() == false
				&& owner.questioner.trim().equals(CMSettings.GetInstance().GetUserName().trim()) == false) {
			holder.statusText.setText(owner.getString(R.string.question_unsolved));
			ImageCache.getInstance().displayImage(holder.statusIcon, null, R.drawable.ans_icon);
			holder.chooseBestButton.setVisibility(View.GONE);
		} else if (owner.questionDetail.HasAnswerFlag() == false
				&& owner.questioner.trim().equals(CMSettings.GetInstance().GetUserName().trim()) == true) {
			ImageCache.getInstance().displayImage(holder.statusIcon, null, R.drawable.unsolved_icon);
			holder.statusText.setText(owner.getString(R.string.question_unsolved));
			holder.chooseBestButton.setVisibility(View.VISIBLE);
		}

		// New listeners are attached on every bind, so a recycled row acts on its current
		// position.
		holder.likeButton.setOnClickListener(new AnswerLikeClickListener(this, position, holder));
		holder.chooseBestButton.setOnClickListener(new AnswerBestClickListener(this, position));
		holder.footer.setVisibility(View.VISIBLE);
		holder.divider.setVisibility(View.VISIBLE);
		// Only the first row keeps the footer and divider. All other rows hide both.
		if(position == 0){
			holder.statusIcon.setVisibility(View.VISIBLE);
		} else {
			holder.footer.setVisibility(View.GONE);
			holder.divider.setVisibility(View.GONE);
		}
		holder.answererName.setText(curitem.GetAnswerer_fullname());
		holder.answerContent.setText(curitem.GetAnswer().trim());
		holder.pubDate.setText(curitem.GetPubdate());

		return convertView;	
	}
}
