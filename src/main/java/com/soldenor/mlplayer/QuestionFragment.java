/*
 * Drives one question page from static state on QuestionPagerFragment: quiz, mode, nextButton and
 * checkButton. loadData posts a LoadQuestionTask or defers to onActivityCreated, and both paths
 * end in loadQuestion. loadQuestion reads the item at itemIndex, sets up checkButton, fills either
 * the option list or the answer input, restores earlier choices and attaches the click listener
 * for the current mode and type. showAnswer reveals the result, the right answer and the
 * explanation, and sets answerShown for OptionAdapter. saveAnswer copies the current selection or
 * typed text back into quiz.
 */
package com.soldenor.mlplayer;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.soldenor.mlplayer.business.TOption;
import com.soldenor.mlplayer.business.TQuestionItem;

/**
 * Shows one question of the shared quiz in QuestionPagerFragment. Its fields hold views found in
 * onActivityCreated, so loadQuestion and showAnswer must not run before it has set them.
 */
public class QuestionFragment extends AbstractFragment {

    ListView optionList;
    OptionAdapter optionAdapter;
    EditText answerInput;
    private TextView questionView;

    TextView rightAnswerView;
    TextView resultView;
    TextView explanationView;

    boolean answerShown = false;
    TQuestionItem questionItem = null;

    /**
     * Index into the quiz, read from the "index" argument in onCreate; it stays 0 if there are no
     * arguments.
     */
    private int itemIndex = 0;
    /**
     * Set to true by OptionTouchListener when an option is tapped.
     */
    boolean optionTouched = false;

    /**
     * Set when loadData runs before the views exist, so that onActivityCreated can run the load
     * once they do.
     */
    boolean pendingLoad = false;

    /**
     * The framework uses the no-argument form when it re-creates a fragment, while newInstance
     * uses the parent form.
     */
    public QuestionFragment() {
        super();
        answerInput = null;
        questionItem = null;
    }

    public QuestionFragment(BaseFragment parent) {
        super(parent);
    }

    /**
     * The index goes into the arguments bundle rather than a field, so onCreate can read it back
     * even after the fragment is re-created.
     */
    public static QuestionFragment newInstance(BaseFragment parent, int itemIndex) {
        QuestionFragment f = new QuestionFragment(parent);
        Bundle args = new Bundle();
        args.putInt("index", itemIndex);
        f.setArguments(args);

        return f;
    }

    void showAnswer() {

        // Types other than 4 get a right or wrong verdict from quiz.isOptionAnswerRight. Type 4
        // gets a result view that is visible but blank, with no text or icon.
        if (questionItem.GetType() != 4) {
            if (QuestionPagerFragment.quiz.isOptionAnswerRight()) {
                resultView.setBackgroundColor(getResources().getColor(R.color.exam_right));
                resultView.setText(getResources().getString(R.string.question_result_right));
                resultView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_right, 0, 0, 0);
            } else {
                resultView.setBackgroundColor(getResources().getColor(R.color.color_red));
                resultView.setText(getResources().getString(R.string.question_result_wrong));
                resultView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_result_wrong, 0, 0, 0);
            }
            resultView.setVisibility(View.VISIBLE);
        } else {
            resultView.setText("");
            resultView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            resultView.setVisibility(View.VISIBLE);
        }

        // The span covers indexes 5 up to 5 plus the answer length, so it colors exactly the
        // answer only when the question_answer prefix is five characters long.
        SpannableStringBuilder style = new SpannableStringBuilder(getActivity().getString(R.string.question_answer) + QuestionPagerFragment.quiz.GetRightAnswer());
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.text_right)), 5, 5 + QuestionPagerFragment.quiz.GetRightAnswer().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        rightAnswerView.setText(style);
        rightAnswerView.setVisibility(View.VISIBLE);

        // An empty description falls back to the default description string, so the explanation
        // never shows its title alone.
        if (questionItem.GetDescription().length() == 0) {
            String s = getString(R.string.question_default_description);
            explanationView.setText(getString(R.string.question_explanation_title) + s);
        } else {
            explanationView.setText(getString(R.string.question_explanation_title) + questionItem.GetDescription());
        }
        explanationView.setVisibility(View.VISIBLE);

        // This must be set before notifyDataSetChanged, because the adapter's getView reads it to
        // color the right options.
        answerShown = true;
        optionAdapter.notifyDataSetChanged();
    }

    /**
     * Defers the load onto the list's message queue. If the view is not created yet, only the flag
     * is set and onActivityCreated does the load later.
     */
    @Override
    public void loadData() {
        pendingLoad = true;
        if (optionList == null) {
            return;
        }

        optionList.post(new LoadQuestionTask(this));
    }

    void loadQuestion() {

        // The static buttons may be null when no pager has set them, so the uses in this method
        // are guarded.
        if (QuestionPagerFragment.nextButton != null) {
            QuestionPagerFragment.nextButton.setText(R.string.exercise_next);
        }

        // A fresh item is filled for itemIndex on every load, so reloading replaces state from any
        // earlier load.
        questionItem = new TQuestionItem();
        QuestionPagerFragment.quiz.GetQuestionItem(itemIndex, questionItem);

        // The checkButton tag records the mode group: 1 for modes 1 and 2, and 2 for any other
        // mode outside 4 and 5. SingleChoiceClickListener acts only on tag 1, and saveAnswer
        // compares the tag with 3.
        if (QuestionPagerFragment.mode == 4 || QuestionPagerFragment.mode == 5) {
            if (QuestionPagerFragment.checkButton != null) {
                QuestionPagerFragment.checkButton.setVisibility(View.INVISIBLE);
            }
        } else if (QuestionPagerFragment.checkButton != null) {
            QuestionPagerFragment.checkButton.setVisibility(View.VISIBLE);

            if (QuestionPagerFragment.mode == 1 || QuestionPagerFragment.mode == 2) {
                QuestionPagerFragment.checkButton.setTag(1);
                QuestionPagerFragment.checkButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_check, 0, 0);
                if (QuestionPagerFragment.mode == 1) {
                    QuestionPagerFragment.checkButton.setText(R.string.exercise_check);
                }
            } else {

                QuestionPagerFragment.checkButton.setTag(2);
                if (QuestionPagerFragment.quiz.isWrong()) {
                    QuestionPagerFragment.checkButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_next_wrong_item, 0, 0);
                    QuestionPagerFragment.checkButton.setText(R.string.next_WRONG_Item);
                } else {
                    QuestionPagerFragment.checkButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_next, 0, 0);
                    QuestionPagerFragment.checkButton.setText(R.string.next_question_default);
                }
            }
        }

        questionView.setText(questionItem.GetQuestion());

        // Type 4 uses the text input instead of the option list, so the adapter is emptied and the
        // list hidden.
        if (questionItem.GetType() == 4) {

            optionAdapter.clearItems();
            optionList.clearChoices();
            optionList.setVisibility(View.GONE);

            answerInput.setVisibility(View.VISIBLE);

            // Modes 3 and 5 show the stored own answer, and mode 4 shows the item's answer. Modes
            // 1 and 2 show the item's answer, then reveal it and lock the input when that answer
            // is non-empty or the item is already checked.
            if (QuestionPagerFragment.mode == 3 || QuestionPagerFragment.mode == 5) {
                answerInput.setText(questionItem.GetMyAnswer());
            } else if (QuestionPagerFragment.mode == 4) {
                answerInput.setText(questionItem.GetAnswer());
            } else {
                if (QuestionPagerFragment.mode == 2) {
                    answerInput.setText(questionItem.GetAnswer());
                    if (!questionItem.GetAnswer().equals("")) {
                        showAnswer();
                        answerInput.setEnabled(false);
                        if (QuestionPagerFragment.checkButton != null) {
                            QuestionPagerFragment.checkButton.setVisibility(View.VISIBLE);
                        }
                    }
                    // This block runs showAnswer only when the answer is empty. An item with both
                    // a non-empty answer and the checked flag therefore gets one showAnswer call,
                    // not two.
                    if (questionItem.GetQuestionItemChecked()) {

                        if (questionItem.GetAnswer().equals("")) {
                            showAnswer();
                            answerInput.setEnabled(false);
                            if (QuestionPagerFragment.checkButton != null) {
                                QuestionPagerFragment.checkButton.setVisibility(View.VISIBLE);
                            }
                        }

                    }
                }
                // Mode 1 repeats the mode 2 steps, but hides checkButton instead of showing it
                // once the answer is revealed.
                if (QuestionPagerFragment.mode == 1) {
                    answerInput.setText(questionItem.GetAnswer());
                    if (!questionItem.GetAnswer().equals("")) {
                        showAnswer();
                        answerInput.setEnabled(false);
                        if (QuestionPagerFragment.checkButton != null) {
                            QuestionPagerFragment.checkButton.setVisibility(View.INVISIBLE);
                        }
                    }
                    if (questionItem.GetQuestionItemChecked()) {

                        if (questionItem.GetAnswer().equals("")) {
                            showAnswer();
                            answerInput.setEnabled(false);
                            if (QuestionPagerFragment.checkButton != null) {
                                QuestionPagerFragment.checkButton.setVisibility(View.INVISIBLE);
                            }
                        }

                    }
                }

            }

        } else {
            // The list view is reused across loads, so earlier items and checked positions are
            // cleared before the new options are added.
            optionAdapter.clearItems();
            optionAdapter.setEnabled(true);

            optionList.clearChoices();

            answerInput.setVisibility(View.GONE);
            optionList.setVisibility(View.VISIBLE);

            if (QuestionPagerFragment.mode == 1 || QuestionPagerFragment.mode == 2) {
                // An already checked item in mode 1 or 2 is revealed and locked at once.
                // showAnswer runs before options are added, and the final notifyDataSetChanged
                // repaints them with colors.
                if (questionItem.GetQuestionItemChecked()) {
                    showAnswer();
                    optionAdapter.setEnabled(false);
                    if (QuestionPagerFragment.mode == 1 && QuestionPagerFragment.checkButton != null) {
                        QuestionPagerFragment.checkButton.setVisibility(View.INVISIBLE);
                    }
                }
            }

            if (questionItem.GetType() == 2) {
                optionList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            } else {
                optionList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            }

            // These calls pass no item index; they run right after GetQuestionItem fetched
            // itemIndex. List position i matches option i in quiz, which setItemChecked and
            // SetAnswer rely on.
            int optionCount = QuestionPagerFragment.quiz.GetItemOptionCount();
            for (int i = 0; i < optionCount; i++) {
                TOption option = new TOption();
                QuestionPagerFragment.quiz.GetItemOption(i, option);
                optionAdapter.addItem(option.GetText());

                // Modes 3 and 5 restore checks from GetMyAnswer and write them back into quiz with
                // SetAnswer. Every other mode restores from GetCheck only.
                if (QuestionPagerFragment.mode == 3 || QuestionPagerFragment.mode == 5) {
                    if (option.GetMyAnswer()) {
                        optionList.setItemChecked(i, true);
                        QuestionPagerFragment.quiz.SetAnswer(i, true);
                    }
                } else if (QuestionPagerFragment.mode == 4) {
                    if (option.GetCheck()) {
                        optionList.setItemChecked(i, true);
                    }
                } else {
                    if (option.GetCheck()) {
                        optionList.setItemChecked(i, true);
                    }
                }
            }
        }

        // Modes 3 and 5 are read-only: options and input are disabled and the answer is always
        // revealed.
        if (QuestionPagerFragment.mode == 3 || QuestionPagerFragment.mode == 5) {
            optionAdapter.setEnabled(false);
            answerInput.setEnabled(false);
            answerInput.setFocusable(false);

            showAnswer();
        } else {
            // The listener is replaced on every load, and the final branch clears it, so a
            // listener set for an earlier question never carries over. Multiple choice in modes 1
            // and 2 keeps items focusable and only records touches.
            if ((QuestionPagerFragment.mode == 1 || QuestionPagerFragment.mode == 2) && (questionItem.GetType() == 1 || questionItem.GetType() == 3)) {
                optionList.setItemsCanFocus(false);
                optionList.setOnItemClickListener(new SingleChoiceClickListener(this));
            } else if (QuestionPagerFragment.mode == 4 && (questionItem.GetType() == 1 || questionItem.GetType() == 3)) {
                optionList.setItemsCanFocus(false);
                optionList.setOnItemClickListener(new AnswerClickListener(this));
            } else if ((QuestionPagerFragment.mode == 1 || QuestionPagerFragment.mode == 2) && questionItem.GetType() == 2) {
                optionList.setItemsCanFocus(true);
                optionList.setOnItemClickListener(new OptionTouchListener(this));
            } else {
                optionList.setOnItemClickListener(null);
            }
        }

        if (QuestionPagerFragment.mode == 2 && QuestionPagerFragment.checkButton != null) {
            QuestionPagerFragment.checkButton.setVisibility(View.VISIBLE);

            // While rightAnswerView is not shown, the button offers a check. Once it is shown, the
            // label follows quiz.isWrong, and the not-wrong case also clears the wrong flag.
            if (QuestionPagerFragment.mode == 2 && !rightAnswerView.isShown()) {
                QuestionPagerFragment.checkButton.setText(R.string.exercise_check);
            } else if (QuestionPagerFragment.mode == 2 && QuestionPagerFragment.quiz.isWrong()) {

                QuestionPagerFragment.checkButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_next_wrong_item, 0, 0);
                QuestionPagerFragment.checkButton.setText(R.string.next_WRONG_Item);

            } else if (QuestionPagerFragment.mode == 2 && !QuestionPagerFragment.quiz.isWrong()) {

                QuestionPagerFragment.checkButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_next, 0, 0);
                QuestionPagerFragment.checkButton.setText(R.string.next_question_default);
                QuestionPagerFragment.quiz.SetWrong(false);
            }

        }

        // Rebuilds the rows from the new items and the current answerShown; without it the list
        // would keep the previous question's rows.
        optionAdapter.notifyDataSetChanged();
    }

    void saveAnswer() {
        // Nothing is saved before the first loadQuestion has created questionItem.
        if (questionItem == null) {
            return;
        }

        switch (questionItem.GetType()) {
            case 1:
            case 3:
                // getCheckedItemPosition gives ListView.INVALID_POSITION, which is -1, when no
                // option is checked, so an untouched question saves nothing.
                int selected = optionList.getCheckedItemPosition();
                if (selected >= 0) {
                    QuestionPagerFragment.quiz.SetAnswer(selected, true);
                }
                break;
            case 2:
                // In mode 2, a question not marked wrong is recorded as right and the list
                // selection is not written. Only a question marked wrong stores its selection.
                if (QuestionPagerFragment.mode == 2) {
                    if (!QuestionPagerFragment.quiz.isWrong()) {
                        QuestionPagerFragment.quiz.setRight();
                        QuestionPagerFragment.quiz.SetWrong(false);
                    } else {
                        SparseBooleanArray selection = optionList.getCheckedItemPositions();
                        int optionCount = QuestionPagerFragment.quiz.GetItemOptionCount();
                        // Every option is written, so unchecked ones are cleared too. With four
                        // options and positions 0 and 2 checked, the SetAnswer calls are true,
                        // false, true, false, and SetIsChecked runs twice.
                        for (int i = 0; i < optionCount; i++) {
                            if (selection.get(i)) {
                                QuestionPagerFragment.quiz.SetAnswer(i, true);
                                QuestionPagerFragment.quiz.SetIsChecked(true);
                            } else {
                                QuestionPagerFragment.quiz.SetAnswer(i, false);
                            }
                        }
                    }

                } else {
                    SparseBooleanArray selection = optionList.getCheckedItemPositions();
                    int optionCount = QuestionPagerFragment.quiz.GetItemOptionCount();
                    for (int i = 0; i < optionCount; i++) {
                        if (selection.get(i)) {
                            QuestionPagerFragment.quiz.SetAnswer(i, true);
                            QuestionPagerFragment.quiz.SetIsChecked(true);
                        } else {
                            QuestionPagerFragment.quiz.SetAnswer(i, false);
                        }
                    }
                }
                break;
            case 4:
                if (QuestionPagerFragment.mode == 1) {
                    // Empty text is not stored in mode 1 but is still compared, so an empty input
                    // matches only an empty right answer.
                    if (answerInput.getText().toString().length() > 0) {
                        QuestionPagerFragment.quiz.SetAnswer(answerInput.getText().toString());
                    }
                    // The comparison is exact and case-sensitive, so untrimmed text or a different
                    // case counts as not right.
                    if (QuestionPagerFragment.quiz.GetRightAnswer().equals(answerInput.getText().toString())) {
                        QuestionPagerFragment.quiz.setRight();
                    } else {
                        // Unboxing the tag requires checkButton to be non-null and tagged with an
                        // Integer.
                        if ((Integer) QuestionPagerFragment.checkButton.getTag() == 3) {
                            QuestionPagerFragment.quiz.SetWrong(true);
                            QuestionPagerFragment.quiz.SetIsChecked(true);
                        }
                    }
                } else if (QuestionPagerFragment.mode == 2) {
                    // Mode 2 saves and grades the text only for a question already marked wrong;
                    // otherwise it just clears the wrong flag.
                    if (!QuestionPagerFragment.quiz.isWrong()) {
                        QuestionPagerFragment.quiz.SetWrong(false);
                    } else {
                        if (answerInput.getText().toString().length() > 0) {
                            QuestionPagerFragment.quiz.SetAnswer(answerInput.getText().toString());
                        }
                        if (QuestionPagerFragment.quiz.GetRightAnswer().equals(answerInput.getText().toString())) {
                            QuestionPagerFragment.quiz.setRight();
                            QuestionPagerFragment.quiz.SetWrong(false);
                        } else {
                            QuestionPagerFragment.quiz.SetWrong(true);
                        }
                    }

                } else {
                    // Other modes store the text as typed, even when it is empty.
                    QuestionPagerFragment.quiz.SetAnswer(answerInput.getText().toString());
                }
                break;

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_question, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // getInt returns 0 when the key is absent, so a bundle without "index" shows the first
            // question.
            itemIndex = args.getInt("index");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter is created here, after the view exists, and attached before any load so that
        // loadQuestion can fill it.
        optionList = (ListView) getView().findViewById(R.id.question_option_list);

        optionAdapter = new OptionAdapter(this, getActivity());
        optionList.setAdapter(optionAdapter);

        questionView = (TextView) getView().findViewById(R.id.question_question_view);
        answerInput = (EditText) getView().findViewById(R.id.question_answer_input);

        rightAnswerView = (TextView) getView().findViewById(R.id.question_right_answer_view);
        resultView = (TextView) getView().findViewById(R.id.question_result);

        explanationView = (TextView) getView().findViewById(R.id.question_explanation_view);

        // Runs a load that loadData requested before the views existed. The flag is cleared
        // first so the load happens once.
        if (pendingLoad) {
            pendingLoad = false;
            loadQuestion();
        }
    }
}
