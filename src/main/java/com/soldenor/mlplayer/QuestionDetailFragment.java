/*
 * Shows one question with its answers and lets the user answer it, follow it and attach a picture.
 * onActivityCreated reads the question fields from the argument bundle, wires the small listener
 * classes that work on this fragment's package-private fields, and registers as listener on the
 * shared CMQAList. refreshAnswerView switches between the best-answer panel, the answer list and
 * the open input area according to the answers held in questionDetail. Picture flows come back
 * through onActivityResult by request code, 3 from the camera and 5 from the preview viewer,
 * alongside codes 1 and 2. questionDetail's work is cancelled on pause and when the view is
 * destroyed.
 */
package com.soldenor.mlplayer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMGeneral;
import com.soldenor.mlplayer.business.CMQAList;
import com.soldenor.mlplayer.business.CMQuestionDetail;
import com.soldenor.mlplayer.business.CMSettings;
import com.soldenor.mlplayer.business.IMCommon;
import com.soldenor.mlplayer.business.TAnswerItem;
import com.soldenor.mlplayer.business.TQAItem;
import com.soldenor.mlplayer.ui.ImageCache;

/**
 * Besides activity results it handles clicks on the attention checkbox, the attention result in
 * OnRating, and in OnRequestFinish a request whose success message reports the question as
 * answered.
 */
public class QuestionDetailFragment extends BaseFragment implements View.OnClickListener, IMCommon.IMRatingListener, IMCommon.IMSimpleResultListener, ActivityResultCallback {

	AnswerListAdapter answerAdapter = null;
	ListView answerList = null;
	LinearLayout bestAnswerLayout = null;
	LinearLayout answerInputLayout = null;
	LinearLayout answerCountLayout = null;
	private CMQAList qaList = null;
	private CheckBox attentionBox = null;
	LinearLayout questionLayout = null;
	private TextView pvView;
	private TextView answerCountView;
	private Bitmap previewBitmap;
	ImageView previewImage;
	/**
	 * Like count of the best answer, set in refreshAnswerView and shown plus one by
	 * LikeAnswerClickListener.
	 */
	int pvCount = 0;
	/**
	 * Latest answer text, written by InputLengthWatcher.onTextChanged.
	 */
	CharSequence inputText;
	CMQuestionDetail questionDetail = null;
	String questionId = null;
	String questioner = null;
	/**
	 * Whether the attention count on screen has been shifted by one from the "pv" argument;
	 * flipped on each accepted attention click.
	 */
	private boolean attentionToggled = false;
	/**
	 * String form of the chosen picture from ImageCache.saveBitmap, handed to the image viewer;
	 * empty until a picture is loaded.
	 */
	String encodedImage = "";
	TextView remainingView = null;
	private String attendedText = "";
	private String unattendedText = "";
	private View.OnClickListener submitListener = new AnswerSubmitListener(this);

	/**
	 * Camera output path, set by CapturePhotoClickListener and read back for request code 3.
	 */
	String imagePath;

	private boolean isStorageMounted() {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Shows a 100 by 100 thumbnail and keeps the full image encoded in encodedImage; the bitmap is
	 * encoded before it is recycled, since a recycled bitmap can no longer be read.
	 */
	private void loadPreviewImage(String imagePath) {
		previewBitmap = ImageCache.loadBitmap(imagePath);

		Bitmap scaled = ThumbnailUtils.extractThumbnail(previewBitmap,
				100, 100);
		previewImage.destroyDrawingCache();
		previewImage.setImageBitmap(scaled);
		previewImage.setVisibility(View.VISIBLE);
		encodedImage = ImageCache.saveBitmap(previewBitmap);
		previewBitmap.recycle();
	}

	public static QuestionDetailFragment newInstance(Bundle args) {
		QuestionDetailFragment fragment = new QuestionDetailFragment();
		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void initLeftButton() {
		this.showLeftButton(R.drawable.lv_back_selector);
		this.setLeftClickListener(new BackClickListener3(this));
	}

	/**
	 * Shows the best answer when questionDetail has a flagged answer or any answers at all,
	 * otherwise opens the input area and hides the count row. Offline, the count row is hidden and
	 * no panel or list visibility is changed.
	 */
	void refreshAnswerView() {
		CMGeneral ms = new CMGeneral();
		if (questionDetail.HasAnswerFlag() || questionDetail.GetItemCount() != 0) {
			if (ms.IsOffline()) {
				answerCountLayout.setVisibility(View.GONE);
			} else {
				String strAnswer = getString(R.string.answer_count) + " " + questionDetail.GetItemCount();
				answerCountView.setText(strAnswer);
				TQAItem qaItem = new TQAItem();
				qaItem.SetAnswercount(questionDetail.GetItemCount());
				answerCountLayout.setVisibility(View.VISIBLE);

				// With a flagged answer its panel is filled and shown; without one the panel is
				// hidden and the input area is opened instead.
				if (questionDetail.HasAnswerFlag()) {
					TAnswerItem answer = new TAnswerItem();
					questionDetail.GetHasFlagAnswerItem(answer);

					ImageView bgView = (ImageView) bestAnswerLayout.findViewById(R.id.questioner_avatar);
					bgView.setImageResource(R.drawable.answer_bg);

					// The picture view is shown only for a non-empty thumbnail URL, but the click
					// listener is set in both cases.
					if (answer.GetThumburl() != null && !answer.GetThumburl().equals("")) {
						((ImageView) bestAnswerLayout.findViewById(R.id.image_view)).setVisibility(View.VISIBLE);
						ImageCache.getInstance().displayImage(
								(ImageView) bestAnswerLayout.findViewById(R.id.image_view), answer.GetThumburl(), 0);
					} else {
						((ImageView) bestAnswerLayout.findViewById(R.id.image_view)).setVisibility(View.GONE);
					}
					((ImageView) bestAnswerLayout.findViewById(R.id.image_view)).setOnClickListener(new AnswerPicClickListener(
							this, answer));

					TextView txtView = (TextView) bestAnswerLayout.findViewById(R.id.text_answerer);
					txtView.setText(answer.GetAnswerer_fullname());
					txtView = (TextView) bestAnswerLayout.findViewById(R.id.text_answer);
					txtView.setText(answer.GetAnswer());
					pvCount = answer.GetPV();
					// Zero means not yet liked: the clickable like button shows the count;
					// otherwise the disabled liked button shows it.
					if (answer.GetIsliked() == 0) {
						((TextView) bestAnswerLayout.findViewById(R.id.button_answer_like))
								.setVisibility(View.VISIBLE);
						((TextView) bestAnswerLayout.findViewById(R.id.button_answer_like)).setText(String
								.valueOf(pvCount));
						((TextView) bestAnswerLayout.findViewById(R.id.button_answer_liked)).setVisibility(View.GONE);
					} else {
						((TextView) bestAnswerLayout.findViewById(R.id.button_answer_like))
								.setVisibility(View.GONE);
						((TextView) bestAnswerLayout.findViewById(R.id.button_answer_liked)).setVisibility(View.VISIBLE);
						((TextView) bestAnswerLayout.findViewById(R.id.button_answer_liked)).setEnabled(false);
						((TextView) bestAnswerLayout.findViewById(R.id.button_answer_liked)).setText(String
								.valueOf(pvCount));
					}

					txtView = (TextView) bestAnswerLayout.findViewById(R.id.text_answer_date);
					txtView.setText(answer.GetPubdate());
					txtView = (TextView) bestAnswerLayout.findViewById(R.id.text_answer_hint);
					txtView.setText(getString(R.string.answer_best_hint));
					Button button = (Button) bestAnswerLayout.findViewById(R.id.button_answer_modify);
					button.setVisibility(View.GONE);

					Button likeButton = (Button) bestAnswerLayout.findViewById(R.id.button_answer_like);
					likeButton.setOnClickListener(new LikeAnswerClickListener(this));

					bestAnswerLayout.setVisibility(View.VISIBLE);
				} else {
					bestAnswerLayout.setVisibility(View.GONE);
					answerInputLayout.setVisibility(View.VISIBLE);

					((Button) questionLayout.findViewById(R.id.button_answer)).setVisibility(View.GONE);
					((Button) questionLayout.findViewById(R.id.button_cancel)).setVisibility(View.VISIBLE);
				}

				// The split line and answer list are hidden when there are no answers besides a
				// flagged one.
				if (questionDetail.GetItemCount() == 0) {
					((LinearLayout) getView().findViewById(R.id.split_line)).setVisibility(View.GONE);
					answerList.setVisibility(View.GONE);
				} else {
					((LinearLayout) getView().findViewById(R.id.split_line)).setVisibility(View.VISIBLE);
					answerList.setVisibility(View.VISIBLE);
				}

			}

		} else {
			// No answers at all: the input area is opened and the answer button swapped for the
			// cancel button, as CancelAnswerClickListener does.
			answerInputLayout.setVisibility(View.VISIBLE);

			((Button) questionLayout.findViewById(R.id.button_answer)).setVisibility(View.GONE);
			((Button) questionLayout.findViewById(R.id.button_cancel)).setVisibility(View.VISIBLE);
			answerCountLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void OnRating(int ratingret, int nErrorCode) {
		// onClick disables the checkbox after AttentionQuestion accepts the request; this callback
		// turns it back on.
		attentionBox.setEnabled(true);

		// Code 8 shows the offline-limit message and leaves the checkbox as it is; any other
		// nonzero code toggles it back to its state before the click.
		if (nErrorCode == 8) {
			Toast.makeText(getActivity(), String.format(getString(R.string.failed), getString(R.string.offline_limit)), Toast.LENGTH_SHORT).show();
		} else if (nErrorCode != 0) {
			Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
			attentionBox.toggle();
		}
	}

	@Override
	public void OnRequestFinish(int nErrorCode) {
		hideLoading();
			// Skips all feedback once the view is gone, since the answer may finish after the
			// screen was left.
			if (getView() != null) {
				if (nErrorCode == 0) {
					// On success the detail is fetched again so the new answer appears.
					questionDetail.GetDetail(questionId);
					Toast.makeText(getActivity(), getString(R.string.question_answered), Toast.LENGTH_SHORT).show();
				} else if (nErrorCode == 8) {
					Toast.makeText(getActivity(), String.format(getString(R.string.failed), getText(R.string.answer_question).toString()),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getActivity(), getText(R.string.question_answer_fail).toString(), Toast.LENGTH_SHORT).show();
				}
			}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_question_detail, container, false);
	}

	@Override
	public void onActivityResult(int reqCode, int resCode, Intent data) {
		// Code 5 is the preview viewer opened by PickImageClickListener; RESULT_OK there hides the
		// preview.
		if (resCode == Activity.RESULT_OK && reqCode == 5) {
			previewImage.destroyDrawingCache();
			previewImage.setVisibility(View.GONE);
		}

		// Code 2 loads an image from the returned intent whatever the result code, as long as data
		// is present.
		if (reqCode == 2 && data != null) {
			loadImageFromIntent(data);
		}
		if (reqCode == 1 && resCode == Activity.RESULT_OK) {
			questionDetail.GetDetail(questionId);
		}
		// Code 3 is the camera started by CapturePhotoClickListener.
		if (resCode == Activity.RESULT_OK && reqCode == 3) {

			// With storage mounted the full photo is read from imagePath; otherwise the small
			// bitmap in the "data" extra is shown as the preview, without setting encodedImage.
			if (isStorageMounted()) {
				loadPreviewImage(imagePath);

			} else {
				Bundle extras = data.getExtras();
				previewBitmap = (Bitmap) extras.get("data");

				Bitmap scaled = ThumbnailUtils.extractThumbnail(previewBitmap,
						100, 100);
				previewImage.destroyDrawingCache();
				previewImage.setImageBitmap(scaled);
				previewImage.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Loads the picked image, encodes it into encodedImage and shows a 150 by 150 thumbnail; other
	 * exceptions only print a stack trace and leave the preview unchanged.
	 */
	public void loadImageFromIntent(Intent data) {
		try {
			previewBitmap = ImageCache.loadBitmapFromUri(data, getActivity());
			encodedImage = ImageCache.saveBitmap(previewBitmap);
			Bitmap scaled = ThumbnailUtils.extractThumbnail(previewBitmap,
					150, 150);
			// Recycled after encoding and scaling, which both read it.
			previewBitmap.recycle();

			previewImage.destroyDrawingCache();
			previewImage.setImageBitmap(scaled);
			previewImage.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError oom) {
			// The bitmap may be null or already recycled when memory runs out, hence both checks
			// before recycling.
			if (previewBitmap != null && !previewBitmap.isRecycled()) {
				previewBitmap.recycle();
			}
			System.gc();
			Toast.makeText(getActivity(), getString(R.string.prompt_unable_open_oom), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initLeftButton();
		hideRightButton();

		// The question list is shared through CMGlobal; registering here routes its attention
		// results to OnRating.
		qaList = CMGlobal.getInstance().mQAList;
		qaList.SetListener(null, this, this);

		answerInputLayout = (LinearLayout) getView().findViewById(R.id.layout_answer);
		answerList = (ListView) getView().findViewById(R.id.answers_list);
		answerAdapter = new AnswerListAdapter(this, getActivity());
		answerList.setAdapter(answerAdapter);
		answerCountLayout = (LinearLayout) getView().findViewById(R.id.layout_answer_count);
		bestAnswerLayout = (LinearLayout) getView().findViewById(R.id.layout_answer_best);
		questionLayout = (LinearLayout) getView().findViewById(R.id.layout_question);

		// The button names and actions cross over: the answer button opens the input and the
		// cancel button closes it.
		Button button = (Button) questionLayout.findViewById(R.id.button_answer);
		button.setOnClickListener(new CancelAnswerClickListener(this));
		button = (Button) questionLayout.findViewById(R.id.button_cancel);
		button.setOnClickListener(new HideInputClickListener(this));

		EditText edtAnswer = (EditText) answerInputLayout.findViewById(R.id.edittext_answer);
		edtAnswer.setHint(getString(R.string.question_answer_hint));

		remainingView = (TextView) answerInputLayout.findViewById(R.id.textview_remain);
		edtAnswer = (EditText) answerInputLayout.findViewById(R.id.edittext_answer);
		edtAnswer.addTextChangedListener(new InputLengthWatcher(this));

		button = (Button) answerInputLayout.findViewById(R.id.button_submit);
		button.setOnClickListener(submitListener);

		previewImage = (ImageView) answerInputLayout.findViewById(R.id.image_preview);
		previewImage.setOnClickListener(new PickImageClickListener(this));

		button = (Button) answerInputLayout.findViewById(R.id.button_take_photo);
		button.setOnClickListener(new CapturePhotoClickListener(this));

		button = (Button) answerInputLayout.findViewById(R.id.button_cancel_answer);
		button.setOnClickListener(new CancelInputClickListener(this));

		Bundle bundle = getArguments();

		// Without arguments no question fields, attention checkbox or answer refresh are set up,
		// and questionId stays null.
		if (bundle != null) {
			questionId = bundle.getString("questionid");
			questioner = bundle.getString("questioner");
			new String();

			if (bundle.getString("qaimage") != null && !bundle.getString("qaimage").equals("")) {
				((ImageView) questionLayout.findViewById(R.id.image_view)).setVisibility(View.VISIBLE);
				ImageCache.getInstance().displayImage(
						(ImageView) questionLayout.findViewById(R.id.image_view), bundle.getString("qaimage"),
						R.drawable.question_default);
			} else {
				((ImageView) questionLayout.findViewById(R.id.image_view)).setVisibility(View.GONE);
			}

			// Clicking the thumbnail opens the "qaimagetwo" URL, not the "qaimage" one used for
			// the thumbnail itself.
			String imagetwo = bundle.getString("qaimagetwo");
			((ImageView) questionLayout.findViewById(R.id.image_view))
					.setOnClickListener(new ImageUrlClickListener(this, imagetwo));

			ImageCache.getInstance().displayImage(
					(ImageView) questionLayout.findViewById(R.id.questioner_avatar), null, R.drawable.avatar_default);
			((TextView) questionLayout.findViewById(R.id.text_question)).setText(bundle.getString("question"));
			// The title differs when the questioner matches the signed-in user name, compared
			// after trimming both.
			if (questioner.trim().equals(CMSettings.GetInstance().GetUserName().trim()))
				setTitle2(getString(R.string.question_mine));
			else
				setTitle2(bundle.getString("name") + getString(R.string.question_title));
			pvView = (TextView) questionLayout.findViewById(R.id.button_answer_like);
			answerCountView = (TextView) questionLayout.findViewById(R.id.text_answer_count);
			String strPV = getString(R.string.question_pv) + " " + bundle.getInt("pv");
			pvView.setText(strPV);
			String strAnswerCount = getString(R.string.answer_count) + " " + bundle.getInt("count");
			answerCountView.setText(strAnswerCount);

			// The score view is shown only for a positive "value"; zero or less hides it.
			if (bundle.getInt("value") > 0) {
				((TextView) (questionLayout.findViewById(R.id.text_score))).setVisibility(View.VISIBLE);
				((TextView) (questionLayout.findViewById(R.id.text_score))).setText(String.valueOf(bundle
						.getInt("value")));
			} else {
				((TextView) (questionLayout.findViewById(R.id.text_score))).setVisibility(View.GONE);
			}

			attentionBox = (CheckBox) questionLayout.findViewById(R.id.button_question_attention);
			attentionBox.setVisibility(View.VISIBLE);
			// An "attention" argument of 1 starts the checkbox checked, with the matching text and
			// colour.
			attentionBox.setChecked(bundle.getInt("attention") == 1);
			attendedText = getActivity().getResources().getString(R.string.question_attended);
			unattendedText = getActivity().getResources().getString(R.string.question_unattended);
			attentionBox.setText(attentionBox.isChecked() ? attendedText : unattendedText);
			attentionBox
					.setTextColor(attentionBox.isChecked() ? getActivity().getResources().getColor(R.color.primary_blue) : getActivity()
							.getResources().getColor(R.color.font_gray_middle));
			attentionBox.setOnClickListener(this);

			((TextView) questionLayout.findViewById(R.id.text_answer_date)).setText(bundle.getString("pubdate"));

			// Posted to the list so updateLoadingState runs after this method returns rather than
			// during setup.
			answerList.post(new ListRefreshRunnable(this));

		}
	}

	/**
	 * Cancels questionDetail's outstanding work when the view goes away; it may still be null
	 * here.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (questionDetail != null)
			questionDetail.Cancel();
	}

	/**
	 * Handles the attention checkbox, whose checked state has already been flipped by the click
	 * when this runs.
	 */
	@Override
	public void onClick(View view) {
		Bundle bundle = getArguments();
		new String();
		CMGeneral generalSetting = new CMGeneral();
		// Offline, the click is undone by restoring the state from the "attention" argument and
		// the checkbox stops taking clicks.
		if (generalSetting.IsOffline()) {
			if (bundle.getInt("attention") == 1) {
				attentionBox.setChecked(true);
			} else {
				attentionBox.setChecked(false);
			}
			attentionBox.setClickable(false);

			Toast.makeText(getActivity(), String.format(getString(R.string.failed), getString(R.string.offline_limit)), Toast.LENGTH_SHORT)
					.show();

		} else {
			// When the request is accepted the text and colour follow the new checked state, and
			// the box stays disabled until OnRating.
			if (qaList.AttentionQuestion(questionId)) {
				attentionBox.setText(attentionBox.isChecked() ? attendedText : unattendedText);
				attentionBox.setTextColor(attentionBox.isChecked() ? getActivity().getResources()
						.getColor(R.color.primary_blue) : getActivity().getResources().getColor(R.color.font_gray_middle));

				attentionBox.setEnabled(false);
				// Show the attention count adjusted for the toggle made in this screen
				String strPV = getString(R.string.question_pv);
				// Already followed with pv 5: the first accepted click shows 4 and the next shows
				// 5 again; with pv 0 the count is left as it is.
				if (bundle.getInt("attention") == 1 && bundle.getInt("pv") > 0) {
					if (!attentionToggled) {
						strPV += " " + (bundle.getInt("pv") - 1);
						attentionToggled = true;
						pvView.setText(strPV);
					} else {
						strPV += " " + bundle.getInt("pv");
						attentionToggled = false;
						pvView.setText(strPV);
					}
				} else {
					// Not yet followed with pv 5: the first accepted click shows 6 and the next
					// shows 5 again.
					if (bundle.getInt("attention") != 1) {
						if (!attentionToggled) {
							strPV += " " + (bundle.getInt("pv") + 1);
							attentionToggled = true;
							pvView.setText(strPV);
						} else {
							strPV += " " + bundle.getInt("pv");
							attentionToggled = false;
							pvView.setText(strPV);
						}
					}
				}
			} else {
				// A refused request flips the checkbox back to its state before the click.
				attentionBox.toggle();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Also cancels questionDetail's work on pause, so it runs only while the screen is in front.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (questionDetail != null)
			questionDetail.Cancel();
	}

}
