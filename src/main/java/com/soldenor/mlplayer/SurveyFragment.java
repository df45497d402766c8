/*
 * Pages through one survey with a ViewPager, where SurveyPagerAdapter supplies a
 * SurveyPageFragment per question and CMSurvey holds questions, answers and a current-question
 * cursor. The title bar's buttons become Prev and Next; their listeners and the pages move the
 * pager, and onPageSelected then saves the page being left, blocks forward moves with an
 * incomplete answer and steps the survey cursor. Loading reports to OnUpdateDataFinish, and
 * submission, started from the confirm dialog, reports to OnRequestFinish.
 */
package com.soldenor.mlplayer;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMSurvey;
import com.soldenor.mlplayer.business.IMCommon;
import com.soldenor.mlplayer.ui.ViewPagerCustom;

public class SurveyFragment extends BaseFragment implements android.support.v4.view.ViewPager.OnPageChangeListener, IMCommon.IMSimpleResultListener,
		IMCommon.IMUpdateDataListener
{
	/**
	 * Set after a successful submission; SurveyListFragment.onResume reads it to reload its list
	 * and clears it.
	 */
	public static boolean submitted = false;
	
	CMSurvey survey = new CMSurvey(this, this);
	SurveyPagerAdapter pagerAdapter;
	ViewPagerCustom pager;
	
	/**
	 * Position of the shown page; onPageSelected keeps it in step with the survey cursor, and the
	 * button, page and dialog listeners read it.
	 */
	int currentIndex = 0;
	
    private Button prevButton = null;
    Button nextButton = null;
    
    /**
     * True once the survey was submitted, which stops onPause from saving status.
     */
    private boolean answered = false;
	
	public static SurveyFragment newInstance(String id, String title)
	{
		SurveyFragment f = new SurveyFragment();
		
		Bundle arguments = new Bundle();
		arguments.putString("com.soldenor.mlplayer.CMSurveyFragment.SurveyID", id);
		arguments.putString("com.soldenor.mlplayer.CMSurveyFragment.SurveyTitle", title);
		f.setArguments(arguments);
		
		return f;
	}
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) 
    {
      return inflater.inflate(R.layout.examwrap, container, false);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	
    	// Made here with the child fragment manager so the pages belong to this fragment; it must
    	// exist before onActivityCreated, where loadSurvey notifies it and the pager binds it.
    	pagerAdapter = new SurveyPagerAdapter(this, getChildFragmentManager());
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		
		setTitleRes(R.string.survey);
		
		initLeftButton();		
		hideRightButton();
		
		// The buttons must be found before loadSurvey, which disables them until the load
		// finishes.
		prevButton = (Button) getView().findViewById(R.id.title_button_left);
		nextButton = (Button) getView().findViewById(R.id.title_button_right);
		
		prevButton.setVisibility(View.VISIBLE);
		nextButton.setVisibility(View.VISIBLE);
		
		prevButton.setText(R.string.survey_prev);
		nextButton.setText(R.string.survey_next);
		
		prevButton.setOnClickListener(new PrevClickListener2(this));	    
		nextButton.setOnClickListener(new NextClickListener2(this)); 
		
		Bundle arguments = getArguments();
		if(arguments != null)
		{
			setTitle2(arguments.getString("com.soldenor.mlplayer.CMSurveyFragment.SurveyTitle"));
			
			String id = arguments.getString("com.soldenor.mlplayer.CMSurveyFragment.SurveyID");
			if(id != null)
			{
				loadSurvey(id);
			}
		}
		
		// The pager is bound after loadSurvey starts; it fills in when OnUpdateDataFinish calls
		// the adapter's notifyDataSetChanged().
		pager = (ViewPagerCustom) getView().findViewById(R.id.pager);
		pager.setOnPageChangeListener(this);
		pager.setAdapter(pagerAdapter);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {}

	@Override
	public void onPageSelected(int index) 
	{
		SurveyPageFragment page = (SurveyPageFragment) pagerAdapter.getItem(currentIndex);
		page.saveAnswer();
		
		// An incomplete answer blocks a forward move: setCurrentItem(index - 1) re-enters this
		// method with index equal to currentIndex, so the cursor stays and the old page reloads.
		// Example: going from page 2 to 3 with no answer returns the pager to 2, and survey.Next
		// is never called.
		if(index > currentIndex)
		{
			if(survey.GetCurIsAchieve() == false)
			{
				Toast.makeText(getActivity(), getString(R.string.survey_noempty), Toast.LENGTH_SHORT).show();				
				pager.setCurrentItem(index - 1);
				return;
			}
			
			survey.Next();
		}
		else if(index < currentIndex)
		{
			survey.Prev();
		}
		
		currentIndex = index;
		page = (SurveyPageFragment) pagerAdapter.getItem(currentIndex);		
	    page.loadData();
	}

	@Override
	public void onPageScrolled(int pos, float offset, int offsetPix) {}

	@Override
	public void onDestroyView() 
	{
		super.onDestroyView();
		
		if(pager != null)
		{
			pager.setAdapter(null);
			pager = null;
		}
	}

	@Override
	public void onPause() 
	{
		super.onPause();
		
		// Progress is stored on each pause until a submission succeeds.
		if(answered == false)
		{
			survey.SaveStatus();
		}
	}

	@Override
	public void OnUpdateDataFinish(int code) 
	{
		hideLoading();
		if(getView() == null) return;
		
		if(code == 0)
		{
			// The adapter's count comes from the survey, so it is refreshed before the pager
			// moves.
			pagerAdapter.notifyDataSetChanged();
			
			// currentIndex is set before setCurrentItem so the resulting onPageSelected sees no
			// move and leaves the survey cursor alone; at index 0 the pager is already there, so
			// the first page is loaded by calling onPageSelected directly.
			currentIndex = survey.GetCurIndex();
			if(pager != null)
			{
				pager.setCurrentItem(currentIndex);
			}
			if(currentIndex == 0)
			{
				onPageSelected(currentIndex);
			}
			
			if(prevButton != null) prevButton.setEnabled(true);
			if(nextButton != null) nextButton.setEnabled(true);
		}
		else if(code == 4)
		{
			Toast.makeText(getActivity(), getString(R.string.no_question), Toast.LENGTH_SHORT).show();
			closeScreen();
		}
		else
		{
			Toast.makeText(getActivity(), getString(R.string.getsurveyfailed), Toast.LENGTH_SHORT).show();
			
			pagerAdapter.notifyDataSetChanged();
		}		
	}

	@Override
	public void OnUpdateDataProgress(int width) {}
	
	void showConfirmDialog()
	{
		new AlertDialog.Builder(getActivity())
			   .setTitle(R.string.app_name)
			   .setMessage(getText(R.string.comfirmuploadsurvey))
			   .setPositiveButton(getText(R.string.OK), new ConfirmDialogListener2(this))
			   .setNegativeButton(getText(R.string.cancel), new CancelDialogListener(this))
			   .create()
	       .show();
	}

	@Override
	public void OnRequestFinish(int code) 
	{
		hideLoading();
		
		// On success the activity gets result 2, the list screen learns of it through submitted
		// and this screen closes; on failure it stays open, so Next on the last question can try
		// again.
		if(code == 0)
		{
			Toast.makeText(getActivity(), getString(R.string.surveysuccess), Toast.LENGTH_SHORT).show();
			
			((BaseFragmentActivity)getActivity()).setFragmentResult(2);
			
			answered = true;
			submitted = true;
			closeScreen();
		}
		else
		{
			Toast.makeText(getActivity(), getString(R.string.uploadsurveyfailed), Toast.LENGTH_SHORT).show();
		}
		
	}
	
	void loadSurvey(String id)
	{
		showLoading();		
		prevButton.setEnabled(false);
		nextButton.setEnabled(false);
		
		if(pagerAdapter != null)
		{
			pagerAdapter.notifyDataSetChanged();
		}
		
		// Posted, so the result comes once the pager is laid out and nothing else waits to be drawn.
		getView().post(new SurveyLoadRunnable(this, id));
	}
}
