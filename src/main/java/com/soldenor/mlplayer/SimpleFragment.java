/*
 * Screen that inflates the about layout, sets the about title, calls initLeftButton and hides the
 * right button. It keeps no state and handles no input of its own.
 */
package com.soldenor.mlplayer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SimpleFragment extends BaseFragment {
    static SimpleFragment newInstance() {
    	return new SimpleFragment();
    }
    
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.about, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		setTitleRes(R.string.about);
	    initLeftButton();
	    hideRightButton();
	   
	}

	
}
