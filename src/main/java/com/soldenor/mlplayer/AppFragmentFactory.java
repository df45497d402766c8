/*
 * Fragment that lists the child entries of one category, chosen by the "index" argument that
 * newInstance stores. onCreate fills a CMCategoryItem from the CMCategory singleton.
 * onActivityCreated sets the title, decides the right button, reads the welcome-tip preference and
 * binds a CategoryAdapter. The adapter and the click listeners read and write listView,
 * surveyList, showWelcomeTip, prefs and needRefresh directly. This fragment is also the update
 * listener passed to CMSurveyList.
 */
package com.soldenor.mlplayer;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.soldenor.mlplayer.business.CMCategory;
import com.soldenor.mlplayer.business.CMCategoryItem;
import com.soldenor.mlplayer.business.CMSurveyList;
import com.soldenor.mlplayer.business.IMCommon;

public class AppFragmentFactory extends BaseFragment implements IMCommon.IMUpdateDataListener {
	ListView listView = null;
	private CMCategoryItem category = null;
	private CategoryAdapter adapter = null;

	/**
	 * Loaded from the "app_wt" preference. While it is true, the adapter shows a badge on
	 * coursewetools rows; the click listener clears it and saves false.
	 */
	boolean showWelcomeTip=true;
	SharedPreferences prefs=null;
	/**
	 * Set by the click listener when the survey screen opens, so the next onResume reloads the
	 * survey list once.
	 */
	boolean needRefresh=false;

	CMSurveyList surveyList=null;
	private AdapterView.OnItemClickListener itemClickListener = new CategoryItemClickListener2(this);
	
	public static AppFragmentFactory newInstance(int ctgryIdx) {
		
		AppFragmentFactory appFraFactory = new AppFragmentFactory();
		
		Bundle args = new Bundle();
		args.putInt("index", ctgryIdx);
		appFraFactory.setArguments(args);
		

		return appFraFactory;
	}

	@Override
	public void OnUpdateDataProgress(int progress) {

	}

	@Override
	public void OnUpdateDataFinish(int retVal) {

		// Redraws the rows so survey rows re-read the count from surveyList.
		adapter.notifyDataSetChanged();
	}

	@Override
	public View onCreateView(LayoutInflater linf,ViewGroup vg, Bundle savedInstanceState) {

		return linf.inflate(R.layout.app_details_listview, vg, false);

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CMCategory ctgryMngr = CMCategory.GetInstance();
		category = new CMCategoryItem();
		ctgryMngr.GetItem(getArguments().getInt("index"),category);


	}
	
	
	public boolean isAppInstalled(String appName) {
		 boolean retVal=false;

		if(appName!=null ) {
			// An empty package name returns false without querying PackageManager. A
			// NameNotFoundException also leaves the result false.
			if("".equals(appName)) return retVal;

			
		    try {
		        getActivity().getPackageManager().getApplicationInfo(appName,
		                PackageManager.GET_UNINSTALLED_PACKAGES);
		        retVal=true;
		    } catch (PackageManager.NameNotFoundException e) {}
		}
		return retVal;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (category != null) {
			// Update title
			setTitle2(category.GetTitle());
			hideLeftButton();
			
			// The survey list is created and fetched only once per fragment instance; onResume
			// handles later reloads.
			if(surveyList==null)
			{
				surveyList= new CMSurveyList(this);
				surveyList.GetList();
			}
			
			CMGlobal global =  CMGlobal.getInstance();

			// The settings button and its listener are set only when neither the IsPad check nor
			// the IsPlat check holds.
			if(global.IsPad()) hideRightButton();
			else if(CMGlobal.IsPlat()) hideRightButton();
			else {
			showRightButton(R.drawable.ic_home_settings);
			setRightClickListener(new DetailsClickListener2(this));
			}
			
			
			prefs=getActivity().getSharedPreferences("wenew", 0);
			showWelcomeTip=prefs.getBoolean("app_wt", true);
			
			
			listView = (ListView) getView().findViewById(
					R.id.app_details_company_listview);
			listView.setVisibility(View.VISIBLE);

			listView.setOnItemClickListener(itemClickListener);

			adapter = new CategoryAdapter(this,getActivity());
			listView.setAdapter(adapter);

			adapter.setCategory(category);

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (listView != null) {
			listView.setAdapter(null);
			listView = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(needRefresh==true){
			//从调查列表回来
			needRefresh=false;
			if(surveyList!=null)surveyList.GetList();
		}
		// After the welcome tip is dismissed, rows are redrawn on resume so the coursewetools
		// badge is hidden.
		if (showWelcomeTip==false) {
			adapter.notifyDataSetChanged();
		}
	}

}
