/*
 * Shows the detail page for one survey, exercise or exam, chosen by type 1, 2 or 3 and an id
 * passed in the arguments. onActivityCreated binds the views and starts a load on the matching
 * list object. OnUpdateDataFinish then fills the fields from item 0 and renders the page, and for
 * exercises and exams it also stores the item and list in CMGlobal's mExamExeciseUIData. The
 * action and right-hand buttons open question screens through listeners that set pendingResult.
 * onResume and onActivityResult then read the changed state back from CMGlobal and refresh counts,
 * rates and labels.
 */
package com.soldenor.mlplayer;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMExamList;
import com.soldenor.mlplayer.business.CMExercise;
import com.soldenor.mlplayer.business.CMExerciseList;
import com.soldenor.mlplayer.business.CMSurveyList;
import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;
import com.soldenor.mlplayer.business.TExamListItem;
import com.soldenor.mlplayer.business.TExerciseListItem;
import com.soldenor.mlplayer.business.TSurveyListItem;

import java.text.NumberFormat;

public class ItemDetailFragment extends BaseFragment implements IMUpdateDataListener, ActivityResultCallback
{
	/**
	 * The views are looked up in onActivityCreated and stay null until then.
	 */
	private TextView titleView3 = null;
	private TextView progressView = null;
	private TextView dateView = null;
	private TextView publishDateView = null;
	/**
	 * wrongCountView is package-visible because WrongCountClickListener2 reads it. It is looked up
	 * only in OnUpdateDataFinish for type 2, so it stays null for the other types.
	 */
	TextView wrongCountView = null;
	private TextView rateView = null;
	private TextView requireCountView = null;
	private Button actionButton = null;
	private TextView questionCountView = null;
	private TextView durationView = null;
	private TextView fullMarkView = null;
	private TextView passMarkView = null;
	private TextView descView = null;
	
	/**
	 * 1 is a survey, 2 an exercise and 3 an exam. Any other value starts no load, and
	 * ActionClickListener2 ignores clicks.
	 */
	int type = 0;
	/**
	 * curIndex is the question index that the next question screen opens at.
	 */
	int curIndex = 0;
	/**
	 * remainTime is checked against duration * 60: a fresh exam gets exactly that value, and a
	 * smaller value means an exam already started.
	 */
	int remainTime = 0;
	/**
	 * Used only for exams. It comes from the loaded item and is set to true when a submit result
	 * arrives.
	 */
	boolean completed = false;
	
	String id = "";
	
	/**
	 * These fields are filled in OnUpdateDataFinish, and what they mean depends on the type. For
	 * surveys, userCompleteCount holds the invite count and requireCount holds the completion
	 * count. For exercises, requireCount holds the number of answered questions.
	 */
	String title = "";
	String desc = "";
	String pubDate = "";
	String category = "";
	
	int duration = 0;
	int userCompleteCount = 0;
	int requireCount = 0;
	int questionCount = 0;
	int fullMark = 0;
	int passMark = 0;
	
	/**
	 * Set by the click listeners just before a question screen opens. It is cleared once the
	 * matching refresh runs in onResume or onActivityResult, so each return is handled once.
	 */
	boolean pendingResult = false;
	
	/**
	 * Only the list that matches type is created. The other two stay null.
	 */
	private CMSurveyList surveyList = null;
	private CMExamList examList = null;
	private CMExerciseList exerciseList = null;
	
	/**
	 * Type and id travel in the arguments bundle so they are read back in onActivityCreated rather
	 * than passed through a constructor.
	 */
	public static ItemDetailFragment newInstance(int type, String id)
	{
		ItemDetailFragment df = new ItemDetailFragment();
	    Bundle args = new Bundle();
	    args.putInt("type", type);
	    args.putString("id", id);
	    df.setArguments(args);
	    return df;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// All three types share one layout. Sections that do not apply to a type are hidden or
		// left untouched.
		return inflater.inflate(R.layout.my_survey_page, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The three checks below are separate ifs rather than else-ifs, so one callback can match
		// a result code and a request code at once. Result code 1 means an exam was submitted.
		if(resultCode == 1)
		{
			pendingResult = false;
			
			CMGlobal gb = CMGlobal.getInstance();
			
			CMExamList examList = new CMExamList();
			examList = gb.mExamExeciseUIData.examList;
			
			TExamListItem examItem = new TExamListItem();
			examItem = gb.mExamExeciseUIData.examItem;
			
			// Marks the shared exam item complete and bumps its completion count. Update then
			// writes the item back into the shared list, so the list shows the new state too.
			examItem.SetIsComplete(true);
			completed = true;
			
			int usercompletecount = examItem.GetUsercompletecount();
			examItem.SetUsercompletecount(usercompletecount + 1);
			
			examList.Update(examItem);
			
			if(examItem.GetIsComplete())
			{
				// GetViewAnswer decides between a button for checking the exam and a plain notice
				// with the button hidden.
				if(examItem.GetViewAnswer())
				{
					actionButton.setVisibility(View.VISIBLE);
					actionButton.setText(this.getString(R.string.checkexam));
				}
				else
				{
					actionButton.setVisibility(View.GONE);
					
					this.getView().findViewById(R.id.tv_paper_viewans_content).setVisibility(View.VISIBLE);
				}
			}
			
			// The highlight starts at index 2 and covers the digits of the new count. For example,
			// after 2 earlier attempts the count is 3, so index 2 through 3 is colored. This
			// assumes the examenumber string places the number at index 2.
			SpannableStringBuilder builder = new SpannableStringBuilder(String.format(this.getString(R.string.examenumber), usercompletecount + 1));
			ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.course_seria));
			builder.setSpan(redSpan, 2, 2 + String.valueOf(usercompletecount + 1).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			rateView.setText(builder);
			
			int requirecount = examItem.GetRequirecount();
			builder = new SpannableStringBuilder(String.format(this.getString(R.string.examenumbertotal), requirecount));
			redSpan = new ForegroundColorSpan(getResources().getColor(R.color.course_seria));
			// The span starts after the length of the literal prefix, which must match the start
			// of the examenumbertotal string. If that resource text changes, the highlight moves.
			builder.setSpan(redSpan, "需完成".length(), "需完成".length() + String.valueOf(requirecount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			requireCountView.setText(builder);
			
			Toast.makeText(getActivity(), String.format(this.getString(R.string.commitsuccess), this.getString(R.string.examlist)), Toast.LENGTH_SHORT).show();
		}
		
		// Result code 2 sets result 1 on the host activity and closes this page.
		if(resultCode == 2)
		{
			((BaseFragmentActivity)this.getActivity()).setFragmentResult(1);
			
			this.closeScreen();
		}
		
		// Request code 3 comes from the wrong-question review that WrongCountClickListener2 opens.
		// The wrong count is reread for this id, and the badge and right button are hidden once it
		// reaches zero.
		if(requestCode == 3)
		{
			pendingResult = false;
			
			CMExercise exercise = new CMExercise();
			int wrongcount = exercise.GetWrongCountExcise(this.id);
			
			if( wrongcount == 0 )
			{
				this.wrongCountView.setVisibility(View.GONE);
				this.hideRightButton();
			}
			else
			{
				this.wrongCountView.setVisibility(View.VISIBLE);
				this.wrongCountView.setText(String.valueOf(wrongcount));
			}
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		Bundle arguments = getArguments();
	    // Without arguments, type stays 0 and id stays empty, so no load is started below.
	    if (arguments != null) 
	    {
	    	type = arguments.getInt("type");
	        id = arguments.getString("id");
	    }
	    
	    initLeftButton();
	    
	    titleView3 = (TextView)getView().findViewById(R.id.lb_material_title);
	    progressView = (TextView)getView().findViewById(R.id.tv_exercise_cur_complete);
	    dateView = (TextView)getView().findViewById(R.id.tv_exercise_publish_date);
	    publishDateView = (TextView)getView().findViewById(R.id.tv_exercise_pubdate);
	    questionCountView = (TextView)getView().findViewById(R.id.tv_exercise_question_count);
	    durationView = (TextView)getView().findViewById(R.id.tv_exercise_exam_duration);
	    fullMarkView = (TextView)getView().findViewById(R.id.tv_exercise_exam_fullmark);
	    passMarkView = (TextView)getView().findViewById(R.id.tv_exercise_exam_passmark);
	    descView = (TextView)getView().findViewById(R.id.tv_exercise_desc);
	    
	    rateView = (TextView)getView().findViewById(R.id.tv_exercise_cur_rate);
	    requireCountView = (TextView)getView().findViewById(R.id.tv_exercise_require_count);
	    actionButton = (Button)getView().findViewById(R.id.btn_exercise_action);
	    
	    // Each list reports back to this fragment's OnUpdateDataFinish. The survey list takes the
	    // listener in its constructor, and the others take it through SetListener.
	    if(this.type == 1)
	    {
	    	surveyList = new CMSurveyList(this);
	    	surveyList.GetSurveyById(id);
	    }
	    else if(this.type == 2)
	    {
	    	exerciseList = new CMExerciseList();
	    	exerciseList.SetListener(this);
	    	exerciseList.GetExerciseById(id);
	    }
	    else if(this.type == 3)
	    {
	    	examList = new CMExamList();
	    	examList.SetListener(this);
	    	examList.GetExamById(id);
	    }
	    
	    // Matched by the hideLoading call at the start of OnUpdateDataFinish.
	    showLoading();
	    
	    // The listener is attached before the load finishes. A click that early uses the default
	    // fields: an empty title and index 0.
	    actionButton.setOnClickListener(new ActionClickListener2(this));
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// For type 2, this runs when the exercise pager that ActionClickListener2 pushed returns.
		// It reads the item and list that OnUpdateDataFinish stored in CMGlobal.
		if(pendingResult)
		{
			if(this.type == 2)
			{
				CMGlobal gb = CMGlobal.getInstance();
				
				pendingResult = false;
				
				CMExerciseList exerciseList = new CMExerciseList();
				exerciseList = gb.mExamExeciseUIData.exerciseList;
				
				TExerciseListItem item = new TExerciseListItem();
				item = gb.mExamExeciseUIData.exerciseItem;
				
				// This local shadows the field and is read before Refresh. completeCount below
				// reads the question count again after Refresh.
				int questionCount = item.GetQuestioncount();
				
				exerciseList.Refresh(item);
				
				// Taking curIndex from the item after Refresh makes the next click resume where
				// the user left off.
				this.curIndex = item.GetCurIndex();
				
				CMExercise exercise = new CMExercise();
				int wrongcount = exercise.GetWrongCountExcise(this.id);
				
				if( wrongcount == 0 )
				{
					this.hideRightButton();
					this.wrongCountView.setVisibility(View.GONE);
				}
				else
				{
					this.setRightButtonText(this.getString(R.string.wrongquestions));
					this.wrongCountView.setVisibility(View.VISIBLE);
					this.wrongCountView.setText(String.valueOf(wrongcount));
				}
				
				// For example, 20 questions with 5 uncompleted gives 15, which switches the label
				// to the start-again text.
				int completeCount = item.GetQuestioncount() - item.GetUncompletecount();
				
				if(completeCount > 0)
				{
					this.actionButton.setText(this.getString(R.string.startexciseagain));
				}
				else
				{
					this.actionButton.setText(this.getString(R.string.startexcise));
				}
				
				// The text is the formatted complete count, then "/", then the question count.
				// Only the complete-count digits after the fixed prefix are colored.
				SpannableStringBuilder builder = new SpannableStringBuilder(String.format(this.getString(R.string.excisefinish), completeCount) + "/" + String.valueOf(questionCount));
				ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.course_seria));
				builder.setSpan(redSpan, "当前".length(), "当前".length() + String.valueOf(completeCount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				progressView.setText(builder);
				
				// When the question count is 0, the rate view keeps whatever it showed before.
				if(questionCount != 0)
				{
					if(completeCount != 0)
					{
						// For example, 12 right answers out of 15 completed gives 0.8, which a
						// percent formatter with at least two fraction digits shows as 80.00% in
						// an English locale.
						double rate =  exercise.GetRightCountExcise(this.id) * 1.0 / ( completeCount * 1.0 );
						NumberFormat formatter = NumberFormat.getPercentInstance();
						formatter.setMinimumFractionDigits(2);
					    String strRightRate = formatter.format(rate);
					    
					    builder = new SpannableStringBuilder(String.format(this.getString(R.string.exciseright), strRightRate));
						redSpan = new ForegroundColorSpan(getResources().getColor(R.color.course_seria));
						builder.setSpan(redSpan, "正确率".length(), "正确率".length() + strRightRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						rateView.setText(builder);
					}
					else
					{
						// A complete count of zero shows a fixed 0.00% instead of dividing by
						// zero.
						builder = new SpannableStringBuilder(String.format(this.getString(R.string.exciseright), "0.00%"));
						redSpan = new ForegroundColorSpan(getResources().getColor(R.color.course_seria));
						builder.setSpan(redSpan, "正确率".length(), "正确率".length() + "0.00%".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						rateView.setText(builder);
					}
				}
			}
		}
		
		// This check is separate from the type-2 block, so it sees pendingResult after that block
		// has run.
		if(this.type == 3)
		{
			if(pendingResult)
			{
				pendingResult = false;
				
				CMGlobal gb = CMGlobal.getInstance();
				
				CMExamList examList = new CMExamList();
				examList = gb.mExamExeciseUIData.examList;
				
				TExamListItem examItem = new TExamListItem();
				examItem = gb.mExamExeciseUIData.examItem;
				
				// For an unfinished exam, the index and time left that the pager stored in
				// CMGlobal are copied into the item. Update saves the item, and the fields take
				// the values so that Continue resumes from them.
				if(this.completed == false)
				{
					this.actionButton.setText(this.getString(R.string.continueexam));
					
					int curIndex = gb.mExamExeciseUIData.examIndex;
					int remainTime = gb.mExamExeciseUIData.remainTime;
					
					examItem.SetCurrIndex(curIndex);
					examItem.SetRemainTime(remainTime);
					
					examList.Update(examItem);
					
					this.curIndex = examItem.GetCurrIndex();
					this.remainTime = examItem.GetRemainTime();
				}
				else
				{
					// A completed exam keeps only the index. remainTime is left as it was.
					examItem.SetCurrIndex(gb.mExamExeciseUIData.examIndex);
					this.curIndex = examItem.GetCurrIndex();
				}
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void OnUpdateDataProgress(int reason)
	{
		
	}

	/**
	 * Called when the load started in onActivityCreated ends; reason 0 is success, 4 and 8 get
	 * their own messages, anything else a generic failure toast.
	 */
	@Override
	public void OnUpdateDataFinish(int reason)
	{
		// The loading indicator is hidden before the view check, so it is cleared even when the
		// view is gone.
		hideLoading();
		
		// The view is null after onDestroyView. Returning here keeps the load result from touching
		// released views.
		if(this.getView() == null)
		{
			return;
		}
		
		if(reason == 0)
		{
			// Each branch reads only item 0, the single record loaded by id.
			if(this.type == 1)
			{
				TSurveyListItem item = new TSurveyListItem();
				this.surveyList.GetItem(0, item);
				
				this.title = item.GetTitle();
				this.desc = item.GetDesc();
				this.pubDate = item.GetExpiredate();
				this.category = "";
				this.userCompleteCount = item.GetInvitecount();
				this.requireCount = item.GetCompletecount();
				this.questionCount = 0;
				this.duration = 0;
				this.fullMark = 0;
				this.passMark = 0;
				this.completed = false;
				this.curIndex = 0;
			}
			else if(this.type == 2)
			{
				TExerciseListItem item = new TExerciseListItem();
				this.exerciseList.GetItem(0, item);
				this.title = item.GetTitle();
				this.desc = item.GetDesc();
				this.pubDate = item.GetPubdate();
				this.category = item.GetCategory();
				this.userCompleteCount = item.GetUsercompletecount();
				// Answered questions equal the question count minus the uncompleted count.
				this.requireCount = item.GetQuestioncount() - item.GetUncompletecount();
				this.questionCount = item.GetQuestioncount();
				this.duration = 0;
				this.fullMark = 0;
				this.passMark = 0;
				this.completed = false;
				this.curIndex = item.GetCurIndex();
				
				// Stored for onResume and onActivityResult, which read these objects back instead
				// of this fragment's own fields.
				CMGlobal.getInstance().mExamExeciseUIData.exerciseItem = item;
				CMGlobal.getInstance().mExamExeciseUIData.exerciseList = exerciseList;
			}
			else if(this.type == 3)
			{
				TExamListItem item = new TExamListItem();
				this.examList.GetItem(0, item);
				this.title = item.GetTitle();
				this.desc = item.GetDesc();
				this.pubDate = item.GetPubdate();
				this.category = item.GetCategory();
				this.userCompleteCount = item.GetUsercompletecount();
				this.requireCount = item.GetRequirecount();
				this.questionCount = item.GetQuestioncount();
				this.duration = item.GetDuration();
				this.fullMark = item.GetFullmark();
				this.passMark = item.GetPassmark();
				this.completed = item.GetIsComplete();
				this.curIndex = item.GetCurrIndex();
				
				CMGlobal.getInstance().mExamExeciseUIData.examItem = item;
				CMGlobal.getInstance().mExamExeciseUIData.examList = examList;
			}
			
			// Used to look up the wrong and right counts for this exercise id.
			CMExercise exerciseTable = new CMExercise();
			
			if(this.type == 1)
			{
				this.setTitleRes(R.string.surveydetail);
				this.hideRightButton();
			}
			else if(this.type == 2)
			{
				// This is the only place the badge view is looked up, so only type 2 pages have
				// it.
				wrongCountView = (TextView)getView().findViewById(R.id.wrong_answer_icon);
				this.setTitleRes(R.string.excisedetail);
				int wrongcount = exerciseTable.GetWrongCountExcise(this.id);
				
				if( wrongcount == 0 )
				{
					this.wrongCountView.setVisibility(View.GONE);
				}
				else
				{
					this.setRightButtonText(this.getString(R.string.wrongquestions));
					this.wrongCountView.setVisibility(View.VISIBLE);
					this.wrongCountView.setText(String.valueOf(wrongcount));
				}
				
				// The right button opens the wrong-question review. That listener shows a toast
				// instead when the badge is hidden.
				this.setRightClickListener( new WrongCountClickListener2(this));
			}
			else if(this.type == 3)
			{
				this.setTitleRes(R.string.examdetail);
				this.hideRightButton();
			}
			
			if(this.type == 1)
			{
				titleView3.setText(title);
				SpannableStringBuilder builder = new SpannableStringBuilder(String.format(this.getString(R.string.survey_detail), this.userCompleteCount, this.requireCount));
				ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.course_seria));
				// highlights the completed count, which follows the invited count in the text
				builder.setSpan(redSpan, String.valueOf(this.userCompleteCount).length() + 7, String.valueOf(this.userCompleteCount).length() + 7 + String.valueOf(this.requireCount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				progressView.setText(builder);
				
				publishDateView.setVisibility(View.GONE);
				
				dateView.setText(this.getString(R.string.survey_stop_date) + "  " + this.pubDate);
				descView.setText(this.getString(R.string.description) + " " + this.desc);
				
				actionButton.setText(this.getString(R.string.startsurvey));
			}
			else if(this.type == 2)
			{
				titleView3.setText(title);
				
				SpannableStringBuilder builder = new SpannableStringBuilder(String.format(this.getString(R.string.excisefinish), this.requireCount) + "/" + String.valueOf(this.questionCount));
				ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.course_seria));
				builder.setSpan(redSpan, "当前".length(), "当前".length() + String.valueOf(this.requireCount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				progressView.setText(builder);
				
				// requireCount here is the answered count, so a zero value shows 0.00% rather than
				// dividing.
				if(this.requireCount != 0)
				{
					double rate =  exerciseTable.GetRightCountExcise(this.id) * 1.0 / ( this.requireCount * 1.0 );
					NumberFormat formatter = NumberFormat.getPercentInstance();
					formatter.setMinimumFractionDigits(2);
				    String strRightRate = formatter.format(rate);
				    
				    builder = new SpannableStringBuilder(String.format(this.getString(R.string.exciseright), strRightRate));
					redSpan = new ForegroundColorSpan(getResources().getColor(R.color.course_seria));
					builder.setSpan(redSpan, "正确率".length(), "正确率".length() + strRightRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					rateView.setText(builder);
				}
				else
				{
					builder = new SpannableStringBuilder(String.format(this.getString(R.string.exciseright), "0.00%"));
					redSpan = new ForegroundColorSpan(getResources().getColor(R.color.course_seria));
					builder.setSpan(redSpan, "正确率".length(), "正确率".length() + "0.00%".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					rateView.setText(builder);
				}
				
				dateView.setText(this.getString(R.string.surveycategory) + " " + this.category);
				publishDateView.setText(this.getString(R.string.publishdate) + " " + this.pubDate);
				descView.setText(this.getString(R.string.description) + " " + this.desc);
				
				if(requireCount == 0)
				{
					actionButton.setText(this.getString(R.string.startexcise));
				}
				else
				{
					actionButton.setText(this.getString(R.string.startexciseagain));
				}
			}
			else if(this.type == 3)
			{
				// Exam pages swap the right button for a ranking link that UrlClickListener opens.
				this.setRightButtonText(this.getString(R.string.ranking));
				this.setRightClickListener( new UrlClickListener(this));
				
				LinearLayout paper_usercompletecount_layout = (LinearLayout)this.getView().findViewById(R.id.linearLayout_paper_usercompletecount);
				LinearLayout paper_viewans_layout = (LinearLayout)this.getView().findViewById(R.id.linearLayout_paper_viewans);
				
				paper_usercompletecount_layout.setVisibility(View.VISIBLE);
				paper_viewans_layout.setVisibility(View.VISIBLE);
				
				titleView3.setText(this.title);
				
				TExamListItem item = new TExamListItem();
				// This is the same item stored into CMGlobal a few lines above in this call.
				item = CMGlobal.getInstance().mExamExeciseUIData.examItem;
				
				if(this.completed == true)
				{
					if(item.GetViewAnswer() == true)
					{
						actionButton.setVisibility(View.VISIBLE);
						actionButton.setText(this.getString(R.string.checkexam));
					}
					else
					{
						actionButton.setVisibility(View.GONE);
						
						this.getView().findViewById(R.id.tv_paper_viewans_content).setVisibility(View.VISIBLE);
					}
				}
				else
				{
					// A time left below the full duration in seconds means the exam has started.
					// For example, with a duration of 30, the full time is 1800. A remainTime of
					// 1200 gives Continue with 1200, and 1800 or more gives Start with 1800.
					if(item.GetRemainTime() < ( this.duration * 60 ))
					{
						actionButton.setText(this.getString(R.string.continueexam));
						this.remainTime = item.GetRemainTime();
					}
					else
					{
						actionButton.setText(this.getString(R.string.startexam));
						this.remainTime = this.duration * 60;
					}
				}
				
				int paperscore = item.GetTestscores();
				SpannableStringBuilder builder = new SpannableStringBuilder(String.format(this.getString(R.string.exam_examlist_detail2), paperscore));
				ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.course_seria));
				// The score digits are colored after the literal prefix, which must match the
				// start of the exam_examlist_detail2 string.
				builder.setSpan(redSpan, "得分".length(), "得分".length() + String.valueOf(paperscore).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				progressView.setText(builder);
				
				builder = new SpannableStringBuilder(String.format(this.getString(R.string.examenumber), this.userCompleteCount));
				redSpan = new ForegroundColorSpan(getResources().getColor(R.color.course_seria));
				builder.setSpan(redSpan, 2, 2 + String.valueOf(userCompleteCount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				rateView.setText(builder);
				
				builder = new SpannableStringBuilder(String.format(this.getString(R.string.examenumbertotal), this.requireCount));
				redSpan = new ForegroundColorSpan(getResources().getColor(R.color.course_seria));
				builder.setSpan(redSpan, "需完成".length(), "需完成".length() + String.valueOf(requireCount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				requireCountView.setText(builder);
				
				dateView.setText(this.getString(R.string.surveycategory) + " " + this.category);
				publishDateView.setText(this.getString(R.string.publishdate) + " " + this.pubDate);
				
				questionCountView.setText(this.getString(R.string.titletotal) + " " + String.valueOf(this.questionCount));
				durationView.setText(String.format(this.getString(R.string.timelong), this.duration));
				fullMarkView.setText(this.getString(R.string.totalcredit) + " " + String.valueOf(this.fullMark));
				passMarkView.setText(this.getString(R.string.passcredit) + " " + String.valueOf(this.passMark));
				descView.setText(this.getString(R.string.description) + " " + this.desc);
			}
		}
		else
		{
			// Reasons 4 and 8 each get their own message. Every other nonzero reason gets the
			// generic failure toast.
			if(reason == 4)
			{
				Toast.makeText(getActivity(), this.getString(R.string.contacts_search_fail), Toast.LENGTH_SHORT).show();
			}
			else if(reason == 8)
			{
				Toast.makeText(getActivity(), String.format(this.getString(R.string.notsupportoffline), this.getString(R.string.survey)), Toast.LENGTH_SHORT).show();
			}
			else
			{
				Toast.makeText(getActivity(), this.getString(R.string.fail_survey), Toast.LENGTH_SHORT).show();
			}
		}
	}

}
