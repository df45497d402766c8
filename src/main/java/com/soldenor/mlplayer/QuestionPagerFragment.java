/*
 * Hosts a pager of question pages in five modes taken from the nType argument: 1 exercise, 2 and 3
 * wrong-question practice, 4 exam and 5 exam review. onActivityCreated wires the buttons and
 * pager, then loadQuestions builds a CMExercise or CMExam into the static quiz, which the click
 * listeners read together with the static mode and buttons. Modes 1, 4 and 5 wait for
 * OnUpdateDataFinish to jump to the start page, start the exam timer and enable the buttons, while
 * practice does this inline. onPageSelected saves and grades the page being left, and onPause
 * persists status by mode.
 */
package com.soldenor.mlplayer;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMExam;
import com.soldenor.mlplayer.business.CMExercise;
import com.soldenor.mlplayer.business.CMExerciseList;
import com.soldenor.mlplayer.business.CMWrongQuestion;
import com.soldenor.mlplayer.business.IMCommon.IMSimpleResultListener;
import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;
import com.soldenor.mlplayer.business.TExerciseListItem;
import com.soldenor.mlplayer.business.TOption;
import com.soldenor.mlplayer.ui.TimerCountdown;
import com.soldenor.mlplayer.ui.ViewPagerCustom;

/**
 * 答题界面
 */
public class QuestionPagerFragment extends BaseFragment implements
		android.support.v4.view.ViewPager.OnPageChangeListener, IMSimpleResultListener,
		IMUpdateDataListener, ActivityResultCallback {
	/**
	 * Set by loadQuestions to a value from 1 to 5. It is static so the listeners can read it, and
	 * it keeps its last value across instances.
	 */
	static int mode;
	/**
	 * The shared question set, replaced by each accepted loadQuestions call and read directly by
	 * every click listener.
	 */
	static CMWrongQuestion quiz;
	/**
	 * Holds the page that onPageSelected saves before moving; it is updated to the new position
	 * only at the end of that method.
	 */
	int currentIndex = 0;
	ViewPagerCustom viewPager;
	/**
	 * Static because the listeners read them as class fields; onDestroyView nulls them, so a
	 * listener firing after that would hit null.
	 */
	static Button checkButton, nextButton;
	private Button prevButton;
	TimerCountdown timer;
	private boolean timerPaused = false;
	/**
	 * Set before a result dialog opens or when a request finishes. The next onPageSelected then
	 * skips saving the old page unless quiz's index equals currentIndex, and clears the flag when
	 * it skips; onResume uses it to return the pager to quiz's index.
	 */
	boolean awaitingResult = false;
	/**
	 * Becomes true only after a result code of 3 refreshes the list; it enables the mode-1 page
	 * reset in onPageSelected.
	 */
	private boolean listLoaded = false;
	/**
	 * The page from the index argument that OnUpdateDataFinish jumps to after a successful load.
	 */
	private int startIndex = 0;
	/**
	 * Exam time in seconds, read only for type 4; a value below 1 hides the timer instead of
	 * starting it.
	 */
	private int timeLimit = 0;
	/** Flag that turn off the save feature when data loading fails */
	boolean saveEnabled = true;
	QuestionPagerAdapter pagerAdapter;

	public QuestionPagerFragment(){		
	}
	
	/**
	 * Create a new instance of QuestionPagerFragment, providing exercise
	 * parameters.
	 * 
	 * @param type
	 *            Question type
	 * @param sID
	 *            Exercise ID
	 * @param sTitle
	 *            Exercise title string
	 * @param index
	 *            Current question index
	 * @param time
	 *            Exam duration in seconds
	 */
	public static QuestionPagerFragment newInstance(int type, String sID,
			String sTitle, int index, int time) {
		QuestionPagerFragment fragment = new QuestionPagerFragment();

		// Supply question type as an argument.
		Bundle args = new Bundle();
		args.putString("sID", sID);
		args.putInt("nType", type);
		args.putString("sTitle", sTitle);
		args.putInt("index", index);
		args.putInt("time", time);
		fragment.setArguments(args);

		return fragment;
	}

	/** Check for selected answer */
	boolean hasCheckedOption() {
		boolean bRet = false;
		// One TOption is reused as the out-parameter for every GetItemOption call. The result is
		// false when there are no options or no call yields a checked option.
		TOption option = new TOption();

		for (int i = 0; i < quiz.GetItemOptionCount(); i++) {
			if (quiz.GetItemOption(i, option) && option.GetCheck()) {
				bRet = true;
				break;
			}
		}

		return bRet;
	}

	/**
	 * Called when a request completes: nResult 0 reports success and sets fragment result 1, any
	 * other value reports failure and sets 0, and the screen closes either way.
	 */
	@Override
	public void OnRequestFinish(int nResult) {
		hideLoading();
		// If the view is already gone, only the loading indicator is hidden.
		if (getView() == null) {
			return;
		}
		pagerAdapter.notifyDataSetChanged();
		String label1;

		if (mode == 1) {
			label1 = getString(R.string.label_exercise);
		} else if (mode == 2 || mode == 3 || mode == 5) {
			label1 = getString(R.string.label_answers);
		} else {
			label1 = getString(R.string.label_question);
		}
		if (nResult == 0) { // Successful submission
			Toast.makeText(getActivity(), getString(R.string.fmt_submit_success, label1),
					Toast.LENGTH_SHORT).show();
			((BaseFragmentActivity) getActivity()).setFragmentResult(1);
		} else {
			Toast.makeText(getActivity(), getString(R.string.fmt_submit_fail, label1),
					Toast.LENGTH_SHORT).show();
			((BaseFragmentActivity) getActivity()).setFragmentResult(0);
		}
		awaitingResult = true;
		closeScreen();
	}

	@Override
	public void OnUpdateDataProgress(int nPrecent) {
	}

	/**
	 * Load callback for modes 1, 4 and 5. A result of 0 shows the questions, 4 means the exam has
	 * ended and closes the screen, and any other code disables saving and shows a load failure
	 * named after the mode.
	 */
	@Override
	public void OnUpdateDataFinish(int nResult) {
		hideLoading();
		if (getView() == null) {
			return;
		}
		if (nResult == 0) {
			pagerAdapter.notifyDataSetChanged();

			currentIndex = startIndex;
			if (viewPager != null) {
				viewPager.setCurrentItem(currentIndex);
			}

			// Reset the timer for Exam
			if (mode == 4) {
				if (timeLimit < 1) {
					timer.setVisibility(View.GONE);
				} else {
					// setBase takes milliseconds, so a 90-second limit becomes 90000.
					timer.setBase(timeLimit * 1000);
					timer.setVisibility(View.VISIBLE);
					timer.setOnTickDownListener(new TimeUpListener(this));
					timer.start();
				}
			}
			// The pager already starts on page 0, so selecting 0 is not a page change;
			// onPageSelected is called directly to save and load the first page.
			if (currentIndex == 0) {
				onPageSelected(currentIndex);
			}
			if (prevButton != null) {
				prevButton.setEnabled(true);
			}
			if (checkButton != null) {
				checkButton.setEnabled(true);
			}
			if (nextButton != null) {
				nextButton.setEnabled(true);
			}
		} else if (nResult == 4) {
			Toast.makeText(getActivity(), getString(R.string.tip_exam_end),
					Toast.LENGTH_SHORT).show();
			closeScreen();
		} else {
			// Stops onPause from writing back status that was never loaded.
			saveEnabled = false;
			String sFail;
			if (mode == 4 || mode == 5) {
				sFail = getString(R.string.fmt_loading_fail, getString(R.string.label_exam));
			} else if (mode == 2 || mode == 3) {
				sFail = getString(R.string.fmt_loading_fail,
						getString(R.string.label_practice));
			} else {
				sFail = getString(R.string.fmt_loading_fail,
						getString(R.string.label_exercise));
			}
			Toast.makeText(getActivity(), sFail, Toast.LENGTH_SHORT).show();
			pagerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_activity_question_pager,
				container, false);
	}

	/**
	 * The adapter is created here, before onActivityCreated attaches it to the pager. It uses the
	 * child fragment manager, so the question pages belong to this fragment.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pagerAdapter = new QuestionPagerAdapter(this, getChildFragmentManager());
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	/**
	 * A result code of 3 refreshes the exercise list and resets page 0 for a new attempt, with
	 * options enabled and result views hidden. A result code of 1 passes success on to the host
	 * and closes this screen.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 3) {
			viewPager.destroyDrawingCache();
			CMGlobal g = CMGlobal.getInstance();
			new CMExerciseList();
			CMExerciseList list = g.mExamExeciseUIData.exerciseList;
			new TExerciseListItem();
			list.Refresh(g.mExamExeciseUIData.exerciseItem);
			this.listLoaded = true;
			QuestionFragment fragment = (QuestionFragment) this.pagerAdapter
					.getItem(0);
			fragment.answerShown = false;
			checkButton.setVisibility(View.VISIBLE);
			
			if (fragment.resultView != null && fragment.rightAnswerView != null && fragment.explanationView != null) {
				fragment.resultView.setVisibility(View.GONE);
				fragment.rightAnswerView.setVisibility(View.GONE);
				fragment.explanationView.setVisibility(View.GONE);
			} 
			
			if (fragment.optionList != null) {
				fragment.optionList.clearChoices();

				fragment.optionList.setEnabled(true);
				fragment.optionAdapter.notifyDataSetChanged();
				// From now on, tapping an option counts as answering and presses the check button
				// through AnswerItemClickListener.
				fragment.optionList
						.setOnItemClickListener(new AnswerItemClickListener(
								this));
			}
		}
		
		if (resultCode == 1) {
			// Pass the result on and close this screen as well
			((BaseFragmentActivity) getActivity()).setFragmentResult(1);
			closeScreen();
		}
		
	}

	/**
	 * Runs on each page change: in mode 1 it may reset the new page, then it saves and grades the
	 * page being left and moves quiz and currentIndex to the new position before loading that
	 * page.
	 */
	@Override
	public void onPageSelected(int position) {
		if (mode == 1 && listLoaded) {
			// Reset the result views of the selected page
			QuestionFragment frag = (QuestionFragment) pagerAdapter
					.getItem(position);
			frag.answerShown = false;
			if (position < 3) { 
				frag.resultView.setVisibility(View.GONE);
				frag.rightAnswerView.setVisibility(View.GONE);
				frag.explanationView.setVisibility(View.GONE);
				frag.optionList.setEnabled(true);
			}
		}
		
		// currentIndex still holds the old page here. Right after a result dialog the save is
		// skipped once, unless quiz already points at that page.
		if (!awaitingResult || quiz.GetCurIndex() == currentIndex) {
			QuestionFragment frag = (QuestionFragment) pagerAdapter
					.getItem(currentIndex);
			frag.saveAnswer();
			if (frag.questionItem != null) {
				if (mode == 2 || mode == 1) {
					if (mode == 2) {
						if (!quiz.isWrong()) {
							quiz.SetWrong(false);
						}
					} else {
						// Mode 1 grades only when an option is checked, so an untouched question
						// keeps its flags.
						if (!quiz.isOptionAnswerRight() && hasCheckedOption()) {
							quiz.SetWrong(true);
						}
						if (quiz.isOptionAnswerRight() && hasCheckedOption()) {
							quiz.setRight();
						}
					}
				}
			}

		} else {
			awaitingResult = false;
		}
		quiz.SetCurIndex(position);

		currentIndex = position;

		// Note the exercising time for wrong question practice
		if (mode == 2) {
			// The millisecond clock is cast to int, which keeps only its low 32 bits.
			quiz.UpdateWrongTime((int) System.currentTimeMillis());
		}
		QuestionFragment frag;

		if (quiz.isLast()) {
			Toast.makeText(getActivity(), getString(R.string.tip_last_question),
					Toast.LENGTH_SHORT).show();
		}

		frag = (QuestionFragment) pagerAdapter.getItem(currentIndex);
		frag.loadData();
	}

	/**
	 * Binds the three bottom buttons and the timer, attaches the listeners and the adapter, then
	 * reads the arguments and starts loading; without arguments no questions load.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Set up the buttons and the ViewPager.
		prevButton = (Button) getView().findViewById(R.id.common_btn);
		checkButton = (Button) getView().findViewById(R.id.common_btn2);
		nextButton = (Button) getView().findViewById(R.id.common_btn3);
		timer = (TimerCountdown) getView().findViewById(R.id.timer);

		prevButton.setText(R.string.label_prev);
		prevButton.setVisibility(View.VISIBLE);
		nextButton.setVisibility(View.VISIBLE);
		nextButton.setText(R.string.label_next);

		checkButton.setOnClickListener(new SubmitClickListener(this));
		prevButton.setOnClickListener(new PrevClickListener(this));
		nextButton.setOnClickListener(new NextClickListener(this));
		viewPager = (ViewPagerCustom) getView().findViewById(
				R.id.question_pager);
		viewPager.setOnPageChangeListener(this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentIndex);

		Bundle b = getArguments();
		if (b != null) {
			String exerciseId = b.getString("sID");
			String sTitle = b.getString("sTitle");
			// A missing nType gives -1, which loadQuestions rejects.
			int type = b.getInt("nType", -1);
			startIndex = b.getInt("index");

			if (type == 4) {
				timeLimit = b.getInt("time");
			}

			loadQuestions(type, exerciseId);
			setTitle2(sTitle);
			initLeftButton();
		}
		initLeftButton();
	}

	/**
	 * Rejects types outside 1 to 5 and leaves mode unchanged. Otherwise it records the mode,
	 * disables navigation and starts the matching loader.
	 */
	void loadQuestions(int type, String sID) {
		if (type < 1 || type > 5) {
			return;
		}

		mode = type;
		// Keep the buttons disabled until the questions are loaded.
		prevButton.setEnabled(false);
		checkButton.setEnabled(false);
		nextButton.setEnabled(false);

		switch (mode) {
		case 1: // Exercise
			showLoading();
			hideRightButton();
			Button startButton = (Button) getView().findViewById(
					R.id.exercise_start_btn);
			startButton.setVisibility(View.VISIBLE);
			CMExercise exer = new CMExercise();
			exer.SetListener(this, this);
			exer.GetExerciseQuestion(sID);
			quiz = exer;

			pagerAdapter.notifyDataSetChanged();

			startButton.setOnClickListener(new ExerciseStartClickListener(this));
			break;
		case 2:
		case 3: // Wrong question practice
			hideRightButton();		
			// Practice sets no listener or loading indicator, so the page jump and button enabling
			// that OnUpdateDataFinish does for other modes happen here.
			exer = new CMExercise();
			exer.GetWrongQuestion(sID);
			quiz = exer;
			pagerAdapter.notifyDataSetChanged();

			// Practice resumes at the quiz's stored index, not at the index argument.
			currentIndex = quiz.GetCurIndex();
			if (viewPager != null) {
				viewPager.setCurrentItem(currentIndex);
			}
			if (currentIndex == 0) {
				onPageSelected(currentIndex);
			}
			if (prevButton != null) {
				prevButton.setEnabled(true);
			}
			if (checkButton != null) {
				checkButton.setEnabled(true);
			}
			if (nextButton != null) {
				nextButton.setEnabled(true);
			}
			break;
		case 4: // Exam
		case 5: // Exam review
			showLoading();

			CMExam exam = new CMExam();
			exam.SetListener(this, this);
			// Only a live exam shows the right-hand button, whose click ExamSubmitClickListener
			// handles.
			if (mode == 4) {
				setRightButtonText(getString(R.string.label_simulation_exam));
				exam.StartExam(sID);
			} else {
				// Exam result
				hideRightButton();	
				exam.ViewExamQuestion(sID);
			}

			quiz = exam;
			pagerAdapter.notifyDataSetChanged();
			setRightClickListener(new ExamSubmitClickListener(this));
			break;
		}
	}

	/**
	 * Detaches the adapter and cancels a quiz request that is still running when the view goes
	 * away.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (viewPager != null) {
			viewPager.setAdapter(null);
			viewPager = null;
		}
		if (quiz.IsRunning()) {
			quiz.Cancel();
		}

		prevButton = null;
		checkButton = null;
		nextButton = null;
	}

	/**
	 * After a result dialog, this returns the pager to quiz's current index. An exam timer stopped
	 * by onPause resumes only if it has a base and time left.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (quiz != null && awaitingResult) {
			int index = quiz.GetCurIndex();
			if (viewPager != null) {
				viewPager.setCurrentItem(index);
			}
		}
		if (timerPaused) {
			timerPaused = false;
			if (mode == 4 && timer.getBase() != -1
					&& timer.getCurrent() > 0) {
				timer.resume();
			}
		}
	}

	/**
	 * Writes progress back unless loading failed. Exams store their index and remaining seconds in
	 * CMGlobal, then status is saved by mode once per pause.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (!saveEnabled) {
			return;
		}
		if (mode == 4 || mode == 5) {
			CMGlobal.getInstance().mExamExeciseUIData.examIndex = currentIndex;
			// Record timer value if it's exam mode
			if (mode == 4) {
				// getCurrent is in milliseconds, so 125400 is stored as 125 seconds.
				CMGlobal.getInstance().mExamExeciseUIData.remainTime = (int) (timer
						.getCurrent() / 1000L);
			}
		}
		// timerPaused stops the status from being saved twice if onPause runs again before
		// onResume.
		if (!timerPaused) {
			if (mode == 4 && timer.getBase() != -1) {
				timer.stop();
				timerPaused = true;
			}

			// Mode 1 grades the open page the same way onPageSelected does before saving the
			// exercise status.
			if (mode == 1) {
				QuestionFragment f = (QuestionFragment) pagerAdapter
						.getItem(currentIndex);
				f.saveAnswer();
				if (!quiz.isOptionAnswerRight() && hasCheckedOption()) {
					quiz.SetWrong(true);
				}
				if (quiz.isOptionAnswerRight() && hasCheckedOption()) {
					quiz.setRight();
				}
				quiz.SaveExerciseStatus();
			} else if (mode == 2 || mode == 3) {
				quiz.SaveWrongStatus();
			} else {
				quiz.SaveStatus();
			}
		}
		
	}

}
