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

/**
 * Shake screen: a shake plays a sound, animates the side panels and requests content shown in a
 * list.
 */
public class SettingsFragment2 extends BaseFragment {
	ContentListAdapter   adapter = null;
	ListViewCustom		 listView = null;
	TextView			 emptyView = null;
	CMShake				 shakeRequest = null;
	LinearLayout		 leftPanel = null;
	LinearLayout		 rightPanel = null;
	LinearLayout		 bottomPanel = null;
	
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
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.activity_settings, container, false);
		return v;		
	}
	
	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		
		this.setTitleRes(R.string.setting_title);
		initLeftButton();		
		hideRightButton();
		
		emptyView = (TextView) o().findViewById(R.id.empty_page);
        // Keeps an existing adapter so items survive the view being rebuilt.
        if (adapter == null) {
        	adapter = new ContentListAdapter(this, h(), "");
        }
        listView = (ListViewCustom) o().findViewById(R.id.category_list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        
        // Fetch right away only when no items are loaded yet.
        if (adapter.getCount() <= 0) {
        	adapter.updateLoadingState();
        	showLoading();
        }
        
        // setFillAfter keeps the panels at the end pose of each animation until the next one
        // starts.
        leftPanelInAnim = AnimationUtils.loadAnimation(h(), R.anim.left_in);
        leftPanelInAnim.setFillAfter(true);
        rightPanelInAnim = AnimationUtils.loadAnimation(h(), R.anim.right_in);
        rightPanelInAnim.setFillAfter(true);
		leftPanelBounceAnim = AnimationUtils.loadAnimation(h(), R.anim.left_bounce);
		leftPanelBounceAnim.setFillAfter(true);
		rightPanelBounceAnim = AnimationUtils.loadAnimation(h(), R.anim.right_bounce);
		rightPanelBounceAnim.setFillAfter(true);
        
		// Looked up on the activity, not on the fragment view.
		leftPanel = (LinearLayout) h().findViewById(R.id.left_panel);
		rightPanel = (LinearLayout) h().findViewById(R.id.right_panel);
		bottomPanel = (LinearLayout) h().findViewById(R.id.move_panel);
		
		// The constructor already registers for sensor events, so shakes can arrive before the
		// listener is set.
		shakeDetector = new ShakeDetector(this, h());
		shakeDetector.setListener(new ShakeEffect(this));
	}
	
	@Override
	public void e() {
		super.e();
		
		// Cancels a pending request so it does not finish into a torn-down view.
		if (shakeRequest != null) {
			shakeRequest.Cancel();
		}
		
		// The adapter is kept for reuse while the list is dropped.
		listView.setAdapter(null);
		listView = null;
		
		if (shakeDetector != null) {
			shakeDetector.unregister();
		}
	}

	@Override
	public void p() {
		super.p();
		
		// Registers again on resume; ShakeEffect and ListItemClickListener also unregister it.
		if (shakeDetector != null) {
			shakeDetector.register();
		}
	}
}
