/*
 * Shows the detail screen for a survey (type 1), an exercise (type 2) or an exam (type 3), filling
 * one shared layout from the values newInstance packs into the arguments Bundle. onActivityCreated
 * reads those arguments into fields, binds the views and installs ActionClickListener, plus a
 * right-button listener for exercises and exams; these listeners read the package-private fields
 * and set needRefresh before opening a question pager. Progress comes back two ways:
 * onActivityResult handles dialog results, and onResume re-reads the shared exam and exercise UI
 * data in the CMGlobal singleton, writing it into the cached list item and into the index and
 * remainTime fields used by the next click.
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
import com.soldenor.mlplayer.business.TExamListItem;
import com.soldenor.mlplayer.business.TExerciseListItem;

import java.text.NumberFormat;

/**
 * Listeners pass this fragment to startDialogFragmentForResult, so dialog results come back
 * through onActivityResult below.
 */
public class ExerciseDetailFragment extends BaseFragment implements ActivityResultCallback {
	private TextView titleView = null;		//标题
	private TextView scoreView = null;		//成绩
	private TextView infoView = null;		//发布人		
	private TextView dateView = null;		//发布时间
	/**
	 * Package-private so that WrongCountClickListener can test isShown on it, choosing between
	 * opening the wrong-question book and showing a toast.
	 */
	TextView  wrongCountView = null;	

	private TextView rateView = null;
	private TextView requireView = null;
	private Button actionButton = null;
	
	private TextView questionCountView = null;
	private TextView timeView = null;
	private TextView fullMarkView = null;
	private TextView passMarkView = null;
	private TextView descView = null;
	

	
    /**
     * Selects both layout and click behaviour: 1 survey, 2 exercise, 3 exam; any other value binds
     * the views but fills none of them.
     */
    int type = 0;		//练习或考试
    /**
     * Current question position handed to QuestionPagerFragment; onResume copies it back from the
     * shared item after a pager returns.
     */
    int index = 0;
    /**
     * Time handed to the mode-4 exam pager: either the full testtime*60 for a fresh start or the
     * item's stored remaining time, later updated in onResume.
     */
    int remainTime = 0;
    String exerciseId = "";
	String exerciseTitle = "";
	/**
	 * For exams this picks the mode-5 pager over the mode-4 one, and it becomes true once
	 * onActivityResult receives result 1.
	 */
	boolean isComplete = false;
	/**
	 * Set by the click listeners before a pager opens. onResume refreshes from the shared data
	 * only while it is true and then clears it; onActivityResult clears it for the results it
	 * handles itself.
	 */
	boolean needRefresh = false;

	/**
	 * Packs every display value into the arguments Bundle so onActivityCreated can rebuild the
	 * screen from it; each parameter's meaning depends on type, as the inline notes show.
	 */
	public static ExerciseDetailFragment newInstance(
		int type,			//样式

		String id,			//练习ID或考试ID
    	String title, 		//标题
    	String desc, 		//描述
    	
    	String date, 		//发布时间或开考时间
    	String category,	//分类
    	
    	int requirecount,	//发布人或要求完成数
    	int usercompletecount,//完成列表或完成数
    	
    	int questioncount, 	//练习题量或试题量
    	int testtime,		//考试时间
    	
    	int fullmark,		//考试满分
    	int passmark,		//考试及格	
    	boolean iscomplete,
    	
    	String url,
    	int index
		){
		ExerciseDetailFragment f = new ExerciseDetailFragment();
		Bundle args = new Bundle();

        args.putInt			("type", type);

        args.putString		("id", id);
        args.putString		("title", title);
        args.putString		("desc", desc); 
        
        args.putString	    ("date", date);
        args.putString	    ("category", category);
        
        // Stored under "vitecount" and read back under the same key in onActivityCreated; both
        // spellings must change together.
        args.putInt			("vitecount", requirecount);
        args.putInt		 	("completecount", usercompletecount);
        
        
        args.putInt			("questioncount", questioncount);
        args.putInt		 	("time", testtime);
        
        args.putInt			("fullmark", fullmark);
        args.putInt		 	("passmark", passmark);
        
        args.putBoolean		("iscomplete", iscomplete);
        
        args.putString		("url", url);
        
        // onActivityCreated copies this into the index field, which becomes the pager's starting
        // position.
        args.putInt			("index", index);
        
        // setArguments is handed the arguments Bundle; onActivityCreated, OpenUrlClickListener and
        // onResume all read it back through getArguments().
        f.setArguments(args);
        return f;
    }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_exerise_detail, container, false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	
	/**
	 * The three checks are separate ifs, not else-ifs, so one call can run more than one block;
	 * for example, requestCode 3 with resultCode 1 runs both the exam update and the wrong-count
	 * update.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		//考试
		if(resultCode == 1)
		{
			// Cleared so onResume does not run its own refresh on top of this one.
			this.needRefresh = false;
			CMGlobal glb = CMGlobal.getInstance();
			// Works on the shared CMGlobal list and item rather than on the arguments, so the
			// completion flag and count written below stay in those shared objects.
			CMExamList examList = new CMExamList();
			examList = glb.mExamExeciseUIData.examList;
			
			TExamListItem examItem = new TExamListItem();
			examItem = glb.mExamExeciseUIData.examItem;
			
			
			//已完成
			examItem.SetIsComplete(true);
			this.isComplete = true;
		
			
			// The pre-increment makes the stored count and the displayed count one higher; for
			// example, 7 becomes 8, and the text below then shows 8.
			int userCount = examItem.GetUsercompletecount();
			examItem.SetUsercompletecount(++userCount);
			examList.Update(examItem);
			
			//可查看答案
			if(examItem.GetIsComplete())
			{	
				// This is the same button-or-tip choice as the completed-exam path in
				// onActivityCreated.
				if(examItem.GetViewAnswer() == true)
				{	
					this.actionButton.setVisibility(View.VISIBLE);
					this.actionButton.setText(this.getString(R.string.check_finish));
				}
				else
				{
					this.actionButton.setVisibility(View.GONE);
					this.getView().findViewById(R.id.view_answer_tip).setVisibility(View.VISIBLE);
				}
			}
			
			String ruser = String.format(this.getString(R.string.score_complete), userCount);
			SpannableStringBuilder styleruser = new SpannableStringBuilder(ruser);
			ForegroundColorSpan blueSpan = new ForegroundColorSpan(this.getResources().getColor(R.color.mlcolor));	
			// Colours the count on the assumption that it starts at offset 2 of the formatted
			// text: userCount 8 gives the span [2,3), and 12 gives [2,4).
			styleruser.setSpan(blueSpan, 2, 2 + String.valueOf(userCount).length(),  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			this.rateView.setText(styleruser);
			
			//考试要求
			int passcount = examItem.GetRequirecount();
			String requireMark = String.format(this.getString(R.string.pass_need), passcount);
			
			SpannableStringBuilder styleRequire = new SpannableStringBuilder(requireMark);
			ForegroundColorSpan blueSpan2 = new ForegroundColorSpan(this.getResources().getColor(R.color.mlcolor));	
			// Here the highlight starts at offset 3, so a passcount of 60 colours [3,5).
			styleRequire.setSpan(blueSpan2, 3, 3 + String.valueOf(passcount).length(),  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			requireView.setText(styleRequire);
			
			Toast.makeText(this.getActivity(), String.format(this.getString(R.string.error_complete), this.getString(R.string.name_exam)), Toast.LENGTH_SHORT).show();
		}
		
		// Forwards result 1 through the activity's setFragmentResult, then closes this screen.
		if(resultCode == 2)
		{
			((BaseFragmentActivity)(this.getActivity())).setFragmentResult(1);
			this.closeScreen();
		}
		
		// WrongCountClickListener opens the wrong-question book with request 3. When it returns,
		// the wrong count is read again so that the badge and the right button match it.
		if(requestCode == 3)
		{
			this.needRefresh = false;
			CMExercise exercise = new CMExercise();
			int wrongCount = exercise.GetWrongCountExcise(exerciseId);
			if(wrongCount == 0)
			{
				//隐藏错题本显示
				wrongCountView.setVisibility(View.GONE);
				//隐藏右键
				this.hideRightButton();
			}
			else
			{
				wrongCountView.setVisibility(View.VISIBLE);
				wrongCountView.setText(String.valueOf(wrongCount));
			}
		}
		
	}

	/**
	 * Every findViewById below goes through getView(), so this relies on the view already
	 * existing. When there are no arguments, the locals keep their zero or empty defaults.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		String desc = "";
		String date = "";
        String category = "";
        int testtime = 0;
        int requirecount = 0; 		//用于未审核时要求数量
        int userCompletecount = 0;	//用于已完成时完成数量
        
        int questioncount = 0; 		//题量或试题量
        int fullmark = 0;
        int passmark = 0; 		//考试及格
        
        Bundle args = this.getArguments();
        if (args != null) {
            type = args.getInt("type");

            exerciseId = args.getString("id");
            exerciseTitle = args.getString("title");
            desc = args.getString("desc"); 
            
            date = args.getString("date");
            category = args.getString("category");
            
            requirecount = args.getInt("vitecount");
            userCompletecount = args.getInt("completecount");
            
            questioncount = args.getInt("questioncount");
            testtime = args.getInt("time");
            
            fullmark = args.getInt("fullmark");
            passmark = args.getInt("passmark");
            
            isComplete = args.getBoolean("iscomplete");
            index = args.getInt("index");
        }

        this.initLeftButton();
		
		CMExercise exercise = new CMExercise();
		if(type == 1)
		{
			this.setTitleRes(R.string.survey_details);
			this.hideRightButton();
	
		}
		else if(type == 2)
		{
			// Only type 2 assigns wrongCountView, so other types leave it null; onResume and the
			// requestCode 3 branch depend on that.
			wrongCountView = (TextView)this.getView().findViewById(R.id.ex_wrong_count);
			this.setTitleRes(R.string.exercise_details);
			
			// A nonzero wrong count labels the right button and shows the badge. The listener is
			// installed in both cases and shows a toast when the badge is hidden.
			int wrongCount = exercise.GetWrongCountExcise(this.exerciseId);
			if(wrongCount == 0)
			{
				wrongCountView.setVisibility(View.GONE);
			}
			else
			{
				this.setRightButtonText(this.getString(R.string.wrong_question_book));
				wrongCountView.setVisibility(View.VISIBLE);
				wrongCountView.setText(String.valueOf(wrongCount));
			}
			this.setRightClickListener(new WrongCountClickListener(this));
		}
		else if(type == 3)
		{
			this.setTitleRes(R.string.exam_details);
			this.hideRightButton();
		}
		
		//公共
		titleView = (TextView)this.getView().findViewById(R.id.title_name);									 //标题名称
		scoreView = (TextView)this.getView().findViewById(R.id.exercise_score);								 //及格要求或成绩
		infoView = (TextView)this.getView().findViewById(R.id.exercise_person);								 //出题人名
		dateView = (TextView)this.getView().findViewById(R.id.exercise_date);									 //创建\开考时间

		questionCountView = (TextView)this.getView().findViewById(R.id.exercise_question_count);				 //题量
		timeView = (TextView)this.getView().findViewById(R.id.exercise_testtime);								 //考试时间
		fullMarkView = (TextView)this.getView().findViewById(R.id.exercise_fullmark);							 //满分
		passMarkView = (TextView)this.getView().findViewById(R.id.exercise_passmark);							 //及格分数
		descView = (TextView)this.getView().findViewById(R.id.exercise_desc);									 //描述
		
		rateView = (TextView)this.getView().findViewById(R.id.user_completed);								//用户总数\完成列表+用户数
		requireView = (TextView)this.getView().findViewById(R.id.user_require);								//前三名\ 要求数+要求字
		actionButton = (Button)this.getView().findViewById(R.id.exise_action);								 //提交


		
		//显示各部件内容
		if(type == 1)
		{		
			titleView.setText(exerciseTitle);
			
			String ruser = String.format(this.getString(R.string.ruser_format), requirecount, userCompletecount);
			SpannableStringBuilder styleruser = new SpannableStringBuilder(ruser);
			ForegroundColorSpan blueSpan = new ForegroundColorSpan(this.getResources().getColor(R.color.mlcolor));	
			
			// The span assumes the completed count begins 7 characters plus the length of the
			// required count into the text: requirecount 30 and userCompletecount 5 colour [9,10).
			styleruser.setSpan(blueSpan, 7 + String.valueOf(requirecount).length(), 7 + String.valueOf(requirecount).length() + String.valueOf(userCompletecount).length(),  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			scoreView.setText(styleruser);
	
			dateView.setVisibility(View.GONE);
			// In the survey layout, infoView carries the date and dateView is hidden.
			infoView.setText(this.getString(R.string.name_person) +"  " + date);
			
			descView.setText(this.getString(R.string.object_describe) + " " + desc);
			actionButton.setText(this.getString(R.string.vote));
		}
		else if(type == 2)
		{	
			
			titleView.setText(exerciseTitle);
			
			// Shows the completed count over the question count from the arguments. Only the
			// completed number is coloured, so 15 starting at offset 2 gives [2,4).
			String rightTemp = String.format(this.getString(R.string.class_proformat), userCompletecount) + "/" + String.valueOf(questioncount); 
			SpannableStringBuilder styleXX = new SpannableStringBuilder(rightTemp);
			ForegroundColorSpan blueSpan = new ForegroundColorSpan(this.getResources().getColor(R.color.mlcolor));	
			
			styleXX.setSpan(blueSpan, 2, String.valueOf(userCompletecount).length() + 2,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			scoreView.setText(styleXX);
			
			// The correct ratio is right answers over completed answers, not over all questions: 3
			// right out of 4 gives 0.75, which the two-decimal percent format shows as 75.00% in
			// an English locale. When nothing is completed, the division is skipped and a literal
			// 0.00% is shown.
			if(userCompletecount != 0)
			{	
				double rate = (1.0 * exercise.GetRightCountExcise(exerciseId))/(1.0 * userCompletecount);//正确率
				NumberFormat percentFormat = NumberFormat.getPercentInstance();
				percentFormat.setMinimumFractionDigits(2);
				String persent = percentFormat.format(rate);
				SpannableStringBuilder styleRate = new SpannableStringBuilder(String.format(this.getString(R.string.correct_ratio), persent));
				styleRate.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.mlcolor)), 3, 3+persent.length(),  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);	
				rateView.setText(styleRate);
			}
			else
			{
				SpannableStringBuilder styleRate = new SpannableStringBuilder(String.format(this.getString(R.string.correct_ratio), "0.00%"));
				String temp = "0.00%";
				styleRate.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.mlcolor)), 3, 3+temp.length(),  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);	
				rateView.setText(styleRate);
			
			}
			
			infoView.setText(this.getString(R.string.name_provider) +" " + category);
			dateView.setText(this.getString(R.string.create_content) + " " + date);
			
			descView.setText(this.getString(R.string.object_describe) + " " + desc);
				
			// The button reads start only before any question is completed; otherwise it reads
			// continue.
			if(userCompletecount == 0)
			{
				actionButton.setText(this.getString(R.string.exercise_start));
			}
			else
			{
				actionButton.setText(this.getString(R.string.exercise_continue));
			}
		
		}
		else if(type == 3)
		{
			this.setRightButtonText(this.getString(R.string.online_access));
			this.setRightClickListener(new OpenUrlClickListener(this));
			LinearLayout hidewonscore = (LinearLayout)this.getView().findViewById(R.id.go_text);
			LinearLayout hideWrongCount = (LinearLayout)this.getView().findViewById(R.id.mark_text);
			hidewonscore.setVisibility(View.VISIBLE);
			hideWrongCount.setVisibility(View.VISIBLE);

			titleView.setText(exerciseTitle);
			TExamListItem examItem = new TExamListItem();
			// The exam item comes from the CMGlobal UI data, so its view-answer flag, remaining
			// time and score are not taken from the arguments; the screen relies on that data
			// already holding this exam's item.
			examItem = CMGlobal.getInstance().mExamExeciseUIData.examItem;
			if(isComplete == true)
			{
				
				if(examItem.GetViewAnswer() == true)
				{	
					this.actionButton.setVisibility(View.VISIBLE);
					this.actionButton.setText(this.getString(R.string.check_finish));
				}
				else
				{
					this.actionButton.setVisibility(View.GONE);
					this.getView().findViewById(R.id.view_answer_tip).setVisibility(View.VISIBLE);
				}
				
			}
			else
			{
				// testtime is multiplied by 60 before it is compared with the stored remaining
				// time. With testtime 90 the limit is 5400, so a stored 3000 shows continue and
				// keeps 3000, while 5400 or more shows start and sets the full 5400.
				if(examItem.GetRemainTime() < testtime * 60)
				{
					this.actionButton.setText(this.getString(R.string.exam_continue));
					this.remainTime = examItem.GetRemainTime();
				}
				else
				{
					this.actionButton.setText(this.getString(R.string.exam_start));
					this.remainTime = testtime * 60;
				}
			}
			
			
			//成绩
			int testscore = examItem.GetTestscores();
			String sscore = String.format(this.getString(R.string.test_score), testscore);
			SpannableStringBuilder style = new SpannableStringBuilder(sscore);
			ForegroundColorSpan blueSpan = new ForegroundColorSpan(this.getResources().getColor(R.color.mlcolor));	
			
			// The score is coloured from offset 2, so a testscore of 85 colours [2,4).
			style.setSpan(blueSpan, 2, 2 + String.valueOf(testscore).length(),  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			scoreView.setText(style);
			
			SpannableStringBuilder styleruser = new SpannableStringBuilder(String.format(this.getString(R.string.score_complete), requirecount));
			styleruser.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.mlcolor)), 2, 2 + String.valueOf(requirecount).length(),  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			rateView.setText(styleruser);
			
			//考试要求
			SpannableStringBuilder styleRequire = new SpannableStringBuilder(String.format(this.getString(R.string.pass_need), userCompletecount));
			styleRequire.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.mlcolor)), 3, 3 + String.valueOf(userCompletecount).length(),  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			requireView.setText(styleRequire);
			
			infoView.setText(this.getString(R.string.name_provider)+" " + category);
			dateView.setText(this.getString(R.string.create_content)+ " " + date);
			
			questionCountView.setText( this.getString(R.string.contain_questions) + " " +  String.valueOf(questioncount));
			timeView.setText( String.format(this.getString(R.string.testing_time), testtime));
			
			fullMarkView.setText(this.getString(R.string.total_points)+" " + String.valueOf(fullmark));
			passMarkView.setText(this.getString(R.string.pass_points)+" " + String.valueOf(passmark));
			
			descView.setText(this.getString(R.string.object_describe) + " " + desc);

		}
		
		
		// Installed for every type; ActionClickListener does nothing for types outside 1 to 3.
		actionButton.setOnClickListener(new ActionClickListener(this));
		
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	
	@Override
	public void onResume() {
		// Runs on every resume but acts only while needRefresh is still set from a listener and no
		// handled result has cleared it.
		super.onResume();
		
		//题型练习返回
		if(this.needRefresh == true && this.type == 2)
		{
			CMGlobal glb = CMGlobal.getInstance();
			this.needRefresh = false;
			
			Bundle args = this.getArguments();
			// The denominator comes from the original arguments, while the completed count below
			// is taken from the refreshed item.
			int questioncount = args.getInt("questioncount");
			
			CMExerciseList reviseList = new CMExerciseList();
			reviseList = glb.mExamExeciseUIData.exerciseList;
			
			TExerciseListItem exerciseItem = new TExerciseListItem();
			exerciseItem = glb.mExamExeciseUIData.exerciseItem;
			
			// Refresh brings the shared list entry in line with the item the pager worked on, and
			// the item's current index is kept for the next click.
			reviseList.Refresh(exerciseItem);	
			
			index = exerciseItem.GetCurIndex();
			CMExercise exercise = new CMExercise();
			int wrongCount = exercise.GetWrongCountExcise(this.exerciseId);
			if(wrongCount == 0)
			{
				//隐藏错题本显示
				this.hideRightButton();
				wrongCountView.setVisibility(View.GONE);
			}
			else
			{
				this.setRightButtonText(this.getString(R.string.wrong_question_book));
				wrongCountView.setVisibility(View.VISIBLE);
				wrongCountView.setText(String.valueOf(wrongCount));
			}
			
			// Completed equals the item's total minus its uncompleted count: 20 questions with 5
			// left gives 15 and the continue label, while 20 with 20 left gives 0 and the start
			// label.
			int userCompletecount = exerciseItem.GetQuestioncount() - exerciseItem.GetUncompletecount();

				
			if(userCompletecount > 0)
			{
				actionButton.setText(this.getString(R.string.exercise_continue));
			}
			else
			{
				actionButton.setText(this.getString(R.string.exercise_start));
			}
			
			String rightTemp = String.format(this.getString(R.string.class_proformat), userCompletecount) + "/" + String.valueOf(questioncount); 
			SpannableStringBuilder styleXX = new SpannableStringBuilder(rightTemp);
			ForegroundColorSpan blueSpan = new ForegroundColorSpan(this.getResources().getColor(R.color.mlcolor));	
			
			styleXX.setSpan(blueSpan, 2, String.valueOf(userCompletecount).length() + 2,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			scoreView.setText(styleXX);
			
			// When the argument total is zero, the ratio text is left as onActivityCreated set it.
			if(questioncount != 0)
			{	
				if(userCompletecount != 0)
				{
					double rate = (1.0 * exercise.GetRightCountExcise(exerciseId))/(1.0 * userCompletecount);//正确率
					NumberFormat percentFormat = NumberFormat.getPercentInstance();
					percentFormat.setMinimumFractionDigits(2);
					String persent = percentFormat.format(rate);
					SpannableStringBuilder styleRate = new SpannableStringBuilder(String.format(this.getString(R.string.correct_ratio), persent));
					styleRate.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.mlcolor)), 3, 3+persent.length(),  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);	
					rateView.setText(styleRate);
				}
				else
				{
					SpannableStringBuilder styleRate = new SpannableStringBuilder(String.format(this.getString(R.string.correct_ratio), "0.00%"));
					String temp = "0.00%";
					styleRate.setSpan(new ForegroundColorSpan(this.getResources().getColor(R.color.mlcolor)), 3, 3+temp.length(),  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);	
					rateView.setText(styleRate);
					
				}
			}
		}	
		else if(type == 3 && this.needRefresh == true)
		{
			// For exams, the global examIndex and remainTime are written into the shared item and
			// list, then copied into index and remainTime so that the next click resumes from
			// there. A completed exam takes only the index.
			this.needRefresh = false;
			CMGlobal glb = CMGlobal.getInstance();
			CMExamList examList = new CMExamList();
			examList = glb.mExamExeciseUIData.examList;
			
			TExamListItem examItem = new TExamListItem();
			examItem = glb.mExamExeciseUIData.examItem;
			
			if(this.isComplete == false)
			{
				this.actionButton.setText(this.getString(R.string.exam_continue));
				
				int curIndex = glb.mExamExeciseUIData.examIndex;
				int remainTime = glb.mExamExeciseUIData.remainTime;
				
				examItem.SetCurrIndex(curIndex);
				examItem.SetRemainTime(remainTime);
				examList.Update(examItem);
				
				//需要回传
				this.index = examItem.GetCurrIndex();
				this.remainTime = examItem.GetRemainTime();
			}
			else
			{
				examItem.SetCurrIndex(glb.mExamExeciseUIData.examIndex);

				//需要回传
				this.index = examItem.GetCurrIndex();
			}
		}
	}
	
}
