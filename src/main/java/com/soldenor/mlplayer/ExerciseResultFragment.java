/*
 * Shows the result screen of an exercise from data handed to the constructor: counts, a correct
 * rate or elapsed time, and a grid of question cards. onActivityCreated picks one of two layouts
 * by mode: mode 1 shows done and right counts with a correct-rate percentage and a confirm-dialog
 * button, any other mode shows the total, done count and elapsed time with a submit button and
 * registers this fragment as the result listener. Tapping a grid card stores its position as the
 * current index on the shared CMWrongQuestion and closes the screen. A successful request returns
 * RESULT_FIRST_USER with a "bool" extra set to true and closes.
 */
package com.soldenor.mlplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.soldenor.mlplayer.business.CMExercise;
import com.soldenor.mlplayer.business.CMWrongQuestion;
import com.soldenor.mlplayer.business.IMCommon;

import java.text.NumberFormat;

public class ExerciseResultFragment extends BaseFragment implements AdapterView.OnItemClickListener, IMCommon.IMSimpleResultListener {

	private QuestionAdapter gridAdapter = null;
	private GridView gridView = null;
	/**
	 * Question set shared with the caller: read for counts and given the tapped index; it stays
	 * null after the no-argument constructor.
	 */
	CMWrongQuestion wrongQuestion = null;
	/**
	 * 1 selects the exercise layout, any other value the submit layout; it is also passed to the
	 * grid adapter.
	 */
	private int mode = 0;
	/**
	 * Elapsed time in seconds, shown as minutes and seconds outside mode 1.
	 */
	private int totalSeconds = 0;
	private String exerciseId = "";
	private TextView questionCountView = null;
	private TextView doneCountView = null;
	private TextView resultView = null;

	public ExerciseResultFragment() {
		super();
	}

	/**
	 * This constructor is lost when the framework recreates the fragment; wrongQuestion would then
	 * be null in onActivityCreated.
	 */
	public ExerciseResultFragment(CMWrongQuestion list, int mode, String strID, int timeuse) {
		super();
		wrongQuestion = list;
		this.mode = mode;
		this.exerciseId = strID;
		this.totalSeconds = timeuse;
	}

	/**
	 * Only error code 0 sets the result and closes the screen; any other code just hides the
	 * loading indicator and leaves the screen open.
	 */
	@Override
	public void OnRequestFinish(int nErrorCode) {
		hideLoading();
		if (nErrorCode == 0) {

			Intent intent = new Intent();
			intent.putExtra("bool", true);
			((BaseFragmentActivity) getActivity()).setFragmentResult(Activity.RESULT_FIRST_USER, intent);
			closeScreen();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_exercise_result, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		setTitleRes(R.string.title_exercise_result);
		initLeftButton();

		questionCountView = (TextView) getView().findViewById(R.id.text_question_count);
		doneCountView = (TextView) getView().findViewById(R.id.text_done_count);
		resultView = (TextView) getView().findViewById(R.id.text_done_result);
		// Without question data only the title, back button and text views are set up; the
		// buttons, texts and grid are left untouched.
		if (wrongQuestion == null) {
			return;
		}
		int doneCount = wrongQuestion.GetDoneCount();

		if (mode == 1) {
			hideRightButton();

			Button button = (Button) getView().findViewById(R.id.button_submit_1);
			button.setVisibility(View.VISIBLE);

			button.setText(getString(R.string.paper_out));

			SpannableStringBuilder sBuilder = new SpannableStringBuilder(String.format(getString(R.string.result_problem_count),
					doneCount));
			// Colours just the number, which the formatted text is taken to start at character 6:
			// for doneCount 12 the span covers characters 6 to 8.
			sBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.customer_value)), 6,
					String.valueOf(doneCount).length() + 6,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			questionCountView.setText(sBuilder);

			CMExercise model = new CMExercise();
			// The right count comes from a fresh CMExercise looked up by exerciseId, not from
			// wrongQuestion.
			int rightcount = model.GetRightCountExcise(exerciseId);
			sBuilder = new SpannableStringBuilder(String.format(getString(R.string.result_right_count), rightcount));
			// Same colouring from character 2: rightcount 7 gives the span 2 to 3.
			sBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.customer_value)), 2, String.valueOf(rightcount)
					.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			doneCountView.setText(sBuilder);

			if (doneCount > 0) {
				NumberFormat percentFormat = NumberFormat.getPercentInstance();
				percentFormat.setMinimumFractionDigits(2);
				// The double casts avoid integer division, which would give 0: rightcount 3 and
				// doneCount 4 give 0.75, formatted with at least two decimals as a percentage such
				// as 75.00%.
				String strPercent = percentFormat.format((double) rightcount / (double) doneCount);

				sBuilder = new SpannableStringBuilder(String.format(getString(R.string.result_correct_rate), strPercent));
				sBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.customer_value)), 3,
						strPercent.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				resultView.setText(sBuilder);
			} else {
				// With nothing done the rate is shown as a fixed 0.00% instead of dividing by
				// zero.
				sBuilder = new SpannableStringBuilder(String.format(getString(R.string.result_correct_rate), "0.00%"));
				sBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.customer_value)), 3, "0.00%".length() + 3,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				resultView.setText(sBuilder);
			}

			// In mode 1 the button goes through a confirmation dialog listener rather than
			// submitting directly.
			button.setOnClickListener(new ConfirmDialogListener(this));

		} else {
			// Registers this fragment so OnRequestFinish receives the outcome of the submit
			// started by the button.
			wrongQuestion.SetListener(null, this);
			hideRightButton();

			Button button = (Button) getView().findViewById(R.id.button_submit_1);
			button.setVisibility(View.VISIBLE);
			button.setText(getString(R.string.result_submit));

			questionCountView.setText(String.format(getString(R.string.result_question_total), wrongQuestion.GetItemCount()));
			int iDone = wrongQuestion.GetDoneCount();

			SpannableStringBuilder sBuilder = new SpannableStringBuilder(String.format(
					getString(R.string.result_left_count),
					iDone));
			sBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.customer_value)), 2, String.valueOf(iDone)
					.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			doneCountView.setText(sBuilder);

			// Splits the seconds: 135 gives min 2 and sec 15; below 60, such as 45, min is 0 and
			// totalSeconds itself is shown as the seconds.
			int min = totalSeconds / 60;
			int sec = totalSeconds - min * 60;
			if (min < 1)
				resultView.setText(String.format(getString(R.string.result_left_time), 0, totalSeconds));

			else
				resultView.setText(String.format(getString(R.string.result_left_time), min, sec));

			button.setOnClickListener(new CommitClickListener2(this));
		}

		// Looked up through the activity's view tree rather than this fragment's own view.
		gridView = (GridView) getActivity().findViewById(R.id.grid_card);
		// The adapter is built once per fragment instance and reused when the view is created
		// again.
		if (gridAdapter == null) {
			gridAdapter = new QuestionAdapter(this, getActivity(), mode);
		}

		gridView.setAdapter(gridAdapter);
		gridAdapter.setPosition(mode);

		gridView.setOnItemClickListener(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	/**
	 * The grid position is used directly as the question index in wrongQuestion.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		wrongQuestion.SetCurIndex(position);
		closeScreen();
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
