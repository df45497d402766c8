/*
 * Turns whichever list the owning fragment's listType selects into rows, and opens a detail dialog
 * when a row is clicked. It reads and writes the owner's package-private state: getCount refreshes
 * owner.itemCount from examList or exerciseList, and getItem fills owner.selectedItem from the
 * list item at that position and returns it. getView and onItemClick both go through getItem. Each
 * summary is a SpannableStringBuilder with one number colored by fixed character offsets.
 */
package com.soldenor.mlplayer;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.soldenor.mlplayer.business.TExamListItem;
import com.soldenor.mlplayer.business.TExerciseListItem;
import com.soldenor.mlplayer.ui.ImageCache;

class ExamListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	final ExamExerciseListFragment owner;
	private LayoutInflater inflater = null;

	public ExamListAdapter(ExamExerciseListFragment fragment, Context context) {
		owner = fragment;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Updates owner.itemCount only when the matching list object exists; otherwise it returns the
	 * previous value, which is -1 before any load.
	 */
	public int getCount() {
		switch (owner.listType) {
		case R.id.category_pager_item_exam:
			if (owner.examList != null) {
				owner.itemCount = owner.examList.GetItemCount();
			}
			break;
		case R.id.category_pager_item_exercise:
			if (owner.exerciseList != null) {
				owner.itemCount = owner.exerciseList.GetItemCount();
			}
			break;
		default:
			break;
		}
		return owner.itemCount;
	}

	/**
	 * Builds a new ListItemData on each successful lookup and stores it as owner.selectedItem
	 * before returning it. If GetItem fails, the previous selectedItem is returned unchanged, and
	 * the result is null whenever the last counted itemCount was 0.
	 */
	public Object getItem(int position) {
		switch (owner.listType) {
		case R.id.category_pager_item_exam:
			TExamListItem examItem = new TExamListItem();
			if (owner.examList.GetItem(position, examItem)) {
				owner.selectedItem = new ListItemData();
				owner.selectedItem.id = examItem.GetID();
				owner.selectedItem.title = examItem.GetTitle();
				owner.selectedItem.isComplete = examItem.GetIsComplete();
				owner.selectedItem.currentIndex = examItem.GetCurrIndex();

				owner.selectedItem.category = examItem.GetCategory();
				owner.selectedItem.desc = examItem.GetDesc();
				owner.selectedItem.pubDate = examItem.GetPubdate();
				owner.selectedItem.requireCount = examItem.GetRequirecount();
				owner.selectedItem.userCompleteCount = examItem.GetUsercompletecount();
				owner.selectedItem.questionCount = examItem.GetQuestioncount();
				owner.selectedItem.fullMark = examItem.GetFullmark();
				owner.selectedItem.passMark = examItem.GetPassmark();
				owner.selectedItem.duration = examItem.GetDuration();
				owner.selectedItem.isComplete = examItem.GetIsComplete();
				owner.selectedItem.rankUrl = examItem.GetRankurl();

				// A completed exam shows its score and completion time; an empty completion time
				// is shown as the examjustnow string.
				if (owner.selectedItem.isComplete) {
					int score = examItem.GetTestscores();
					String strPublish = ", " + owner.getString(R.string.exam_examlist_detail3) + " ";
					if (examItem.GetCompletetime().equals(""))
						strPublish += owner.getString(R.string.examjustnow);
					else
						strPublish += examItem.GetCompletetime();

					String strScore = String.format(owner.getString(R.string.exam_examlist_detail2), score);
					
					SpannableStringBuilder sberror = new SpannableStringBuilder(strScore + strPublish);
					ForegroundColorSpan fcsRed = new ForegroundColorSpan(owner.getResources().getColor(R.color.mycolor_h005));
					// Colors offsets 2 up to 2 plus the score's digit count, which matches the
					// score only if the formatted text places it at offset 2; a score of 85 gives
					// the span [2, 4).
					sberror.setSpan(fcsRed, 2, String.valueOf(score).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					owner.selectedItem.summary = sberror;
				} else {
					// For an unfinished exam, the done count is requireCount minus
					// uncompleteCount. For example, 10 required with 3 left gives 7 and a span of
					// [2, 3).
					String strInfo = String.format(owner.getString(R.string.exam_examlist_detail1), examItem.GetRequirecount() - examItem.GetUncompletecount(), examItem.GetRequirecount());
					SpannableStringBuilder sberror = new SpannableStringBuilder(strInfo);
					ForegroundColorSpan fcsRed = new ForegroundColorSpan(owner.getResources().getColor(R.color.mycolor_h005));
					sberror.setSpan(fcsRed, 2, String.valueOf(examItem.GetRequirecount() - examItem.GetUncompletecount()).length()
							+ 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					owner.selectedItem.summary = sberror;
				}
			}
			if (owner.itemCount == 0)
				owner.selectedItem = null;
			break;
		case R.id.category_pager_item_exercise:
			TExerciseListItem exerciseItem = new TExerciseListItem();
			if (owner.exerciseList.GetItem(position, exerciseItem)) {
				owner.selectedItem = new ListItemData();
				owner.selectedItem.id = exerciseItem.GetID();
				owner.selectedItem.title = exerciseItem.GetTitle();
				owner.selectedItem.currentIndex = exerciseItem.GetCurIndex();
				// The format gets questionCount and then the completed count. With 20 questions
				// and 5 uncompleted, done is 15, so the span runs from 5 + 2 = 7 to 5 + 2 + 2 = 9.
				String strInfo = String.format(owner.getString(R.string.exam_exercise_detail), exerciseItem.GetQuestioncount(), exerciseItem.GetQuestioncount() - exerciseItem.GetUncompletecount());
				SpannableStringBuilder sberror = new SpannableStringBuilder(strInfo);
				ForegroundColorSpan fcsRed = new ForegroundColorSpan(owner.getResources().getColor(R.color.mycolor_h005));
				sberror.setSpan(fcsRed, 5 + String.valueOf(exerciseItem.GetQuestioncount()).length(), 5 + String.valueOf(exerciseItem.GetQuestioncount() - exerciseItem.GetUncompletecount()).length() + String.valueOf(exerciseItem.GetQuestioncount()).length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				owner.selectedItem.summary = sberror;
				owner.selectedItem.category = exerciseItem.GetCategory();
				owner.selectedItem.desc = exerciseItem.GetDesc();
				owner.selectedItem.pubDate = exerciseItem.GetPubdate();
				owner.selectedItem.questionCount = exerciseItem.GetQuestioncount();
				owner.selectedItem.userCompleteCount = exerciseItem.GetUsercompletecount();
				// Here requireCount holds the completed count, not a required count as in the exam
				// branch.
				owner.selectedItem.requireCount = exerciseItem.GetQuestioncount() - exerciseItem.GetUncompletecount();
			}
			if (owner.itemCount == 0)
				owner.selectedItem = null;
			break;
		default:
			break;
		}
		return owner.selectedItem;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row view when one is given and inflates a new one otherwise; the check
		// mark, texts and icon are all set again below.
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.category_pager_listitem_content, parent, false);
		}
		
		ImageView iconView = (ImageView)convertView.findViewById(R.id.category_pager_listitem_icon);
		ImageView checkView = (ImageView) convertView.findViewById(R.id.my_course_all_listitem_state);
		checkView.setVisibility(View.INVISIBLE);
		TextView titleView = (TextView) convertView.findViewById(R.id.my_course_all_listitem_title);
		TextView descView = (TextView) convertView.findViewById(R.id.my_course_all_listitem_desc);
		
		ListItemData innerData = null;
		// getItem also overwrites owner.selectedItem, so drawing rows changes what onItemClick
		// later reads from it.
		innerData = (ListItemData) getItem(position);

		titleView.setText(innerData.title);

		descView.setText(innerData.summary);

		switch (owner.listType) {
		case R.id.category_pager_item_exam:
			ImageCache.getInstance().displayImage(iconView, null, R.drawable.exam_icon);
			// Only completed exams show the check mark; exercise rows keep it hidden from the
			// reset above.
			if (innerData.isComplete) {
				checkView.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.category_pager_item_exercise:
			ImageCache.getInstance().displayImage(iconView, null, R.drawable.exercise_icon);
			break;
		default:
			Toast.makeText(owner.getActivity(), "check wrong", Toast.LENGTH_SHORT).show();
			break;
		}

		return convertView;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		ListItemData selectedItem = null;
		// Reads the row through the list view's adapter. owner.selectedItem, used below for
		// rankUrl and currentIndex, holds whatever the adapter's getItem last built.
		selectedItem = (ListItemData) owner.listView.getAdapter().getItem(position);
		switch (owner.listType) {
		case R.id.category_pager_item_exam:

			TExamListItem examItem = new TExamListItem();
			// The raw item fetched at position - 1 is stored, together with its list, in the
			// global exam and exercise UI data before the dialog opens.
			owner.examList.GetItem(position - 1, examItem);
			CMGlobal.getInstance().mExamExeciseUIData.examItem = examItem;
			CMGlobal.getInstance().mExamExeciseUIData.examList = owner.examList;

			// Opens the detail as a dialog with request code 1 and the owner as callback, so a
			// result of 1 makes the owner reload its list.
			ExerciseDetailFragment courseExerciseItemDetail = ExerciseDetailFragment.newInstance(3, selectedItem.id, selectedItem.title, selectedItem.desc,
					selectedItem.pubDate, selectedItem.category, 
					selectedItem.userCompleteCount, selectedItem.requireCount, selectedItem.questionCount,
					selectedItem.duration, selectedItem.fullMark, selectedItem.passMark, selectedItem.isComplete,
					owner.selectedItem.rankUrl,owner.selectedItem.currentIndex);
			((BaseFragmentActivity) owner.getActivity()).startDialogFragmentForResult(courseExerciseItemDetail, 1, owner);
			break;

		case R.id.category_pager_item_exercise:

			TExerciseListItem exerciseItem = new TExerciseListItem();
			owner.exerciseList.GetItem(position - 1, exerciseItem);

			CMGlobal.getInstance().mExamExeciseUIData.exerciseItem = exerciseItem;
			CMGlobal.getInstance().mExamExeciseUIData.exerciseList = owner.exerciseList;
			// Exercises pass zeros, false and an empty rank URL for the exam-only duration, mark,
			// completion and rank fields.
			ExerciseDetailFragment courseExerciseDetail = ExerciseDetailFragment.newInstance(
					2,
					selectedItem.id,
					selectedItem.title,
					selectedItem.desc,
					selectedItem.pubDate,
					selectedItem.category, selectedItem.userCompleteCount,
					selectedItem.requireCount, selectedItem.questionCount,
					0, 0, 0, false,"",owner.selectedItem.currentIndex);
			((BaseFragmentActivity) owner.getActivity()).startDialogFragmentForResult(courseExerciseDetail, 1, owner);
			break;
		default:
			Toast.makeText(owner.getActivity(), "check wrong", Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
