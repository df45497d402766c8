/*
 * Opens the exam's url argument in a BrowserFragment pushed through the host activity, after
 * CMGeneral.FormatUrlBySID has rewritten it; an empty url does nothing. It is installed as the
 * right-button listener only on type 3 screens.
 */
package com.soldenor.mlplayer;

import android.os.Bundle;
import android.view.View;

import com.soldenor.mlplayer.business.CMGeneral;

class OpenUrlClickListener implements View.OnClickListener {
	
	final ExerciseDetailFragment fragment;
	
	OpenUrlClickListener (ExerciseDetailFragment host) {
		fragment = host;
	}

	@Override
	public void onClick(View v) {
      	Bundle args = fragment.getArguments();
      	String url = args.getString("url");
        if(!url.equals(""))
        {
        	CMGeneral G = new CMGeneral();
       	 	url = G.FormatUrlBySID(url);

            BrowserFragment brfData = BrowserFragment.newInstance(fragment.getString(R.string.online_access), url, "", "", "", "", 
            		"", Boolean.valueOf(false), 1);
            ((BaseFragmentActivity)fragment.getActivity()).PushFragmentTo(brfData, null, 0);
        }
		
	}
}
