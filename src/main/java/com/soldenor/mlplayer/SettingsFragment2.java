/*
 * Hosts the shake-to-load screen: a list of browser items fed by ContentListAdapter, an empty-page
 * label, and three activity-level panels animated on each shake. onActivityCreated wires the list,
 * starts the first request when the adapter is empty, and builds the ShakeDetector, which starts
 * listening at once. A shake runs ShakeEffect, then ShakeStartRunnable, then ShakeCheckRunnable,
 * which issues the next request; the adapter's finish callback hides the bottom panel and
 * registers detection again. onDestroyView and onResume stop and restart the request and the
 * sensor.
 */
package com.soldenor.mlplayer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldenor.mlplayer.business.CMShake;
import com.soldenor.mlplayer.ui.ListViewCustom;

public class SettingsFragment2 extends BaseFragment {
	/**
	 * These package-private fields are read and written by the adapter, listeners and runnables
	 * that drive this screen.
	 */
	ContentListAdapter   adapter = null;
	ListViewCustom		 listView = null;
	TextView			 emptyView = null;
	CMShake				 shakeRequest = null;
	LinearLayout		 leftPanel = null;
	LinearLayout		 rightPanel = null;
	LinearLayout		 bottomPanel = null;
	
	/**
	 * Loaded in onActivityCreated with fillAfter, so the panels keep their end position once an
	 * animation stops.
	 */
	Animation			 leftPanelInAnim;
	Animation			 rightPanelInAnim;
	Animation			 leftPanelBounceAnim;
	Animation			 rightPanelBounceAnim;
	
	ShakeDetector		 shakeDetector;

	private AdapterView.OnItemClickListener itemClickListener = new ListItemClickListener(this);
	
	public static SettingsFragment2 newInstance() {
		return new SettingsFragment2();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_settings, container, false);
		return v;		
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		this.setTitleRes(R.string.setting_title);
		initLeftButton();		
		hideRightButton();
		
		emptyView = (TextView) getView().findViewById(R.id.empty_page);
        // The adapter survives view recreation, so earlier rows are kept and only an empty list
        // triggers a new request.
        if (adapter == null) {
        	adapter = new ContentListAdapter(this, getActivity(), "");
        }
        listView = (ListViewCustom) getView().findViewById(R.id.category_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        
        if (adapter.getCount() <= 0) {
        	adapter.updateLoadingState();
        	showLoading();
        }
        
        leftPanelInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.left_in);
        leftPanelInAnim.setFillAfter(true);
        rightPanelInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.right_in);
        rightPanelInAnim.setFillAfter(true);
		leftPanelBounceAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.left_bounce);
		leftPanelBounceAnim.setFillAfter(true);
		rightPanelBounceAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.right_bounce);
		rightPanelBounceAnim.setFillAfter(true);
        
		// Panels are looked up in the activity, not in this fragment's view, so the activity
		// layout must contain them.
		leftPanel = (LinearLayout) getActivity().findViewById(R.id.left_panel);
		rightPanel = (LinearLayout) getActivity().findViewById(R.id.right_panel);
		bottomPanel = (LinearLayout) getActivity().findViewById(R.id.move_panel);
		
		// The detector registers with the sensor in its constructor, so shake detection is live
		// from this point.
		shakeDetector = new ShakeDetector(this, getActivity());
		shakeDetector.setListener(new ShakeEffect(this));
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		
		if (shakeRequest != null) {
			// Stops any pending shake request before the list is detached.
			shakeRequest.Cancel();
		}
		
		// Detaching the adapter and nulling the list drop this fragment's references to the
		// destroyed views.
		listView.setAdapter(null);
		listView = null;
		
		if (shakeDetector != null) {
			shakeDetector.unregister();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		if (shakeDetector != null) {
			// Restores the sensor listener removed in onDestroyView, or by a shake or a list tap.
			shakeDetector.register();
		}
	}
}
