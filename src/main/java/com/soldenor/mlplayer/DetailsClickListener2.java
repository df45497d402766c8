/*
 * Click handler for the AppFragmentFactory right button. It pushes a new SettingsFragment with
 * PushFragmentToDetailsWithPopAll.
 */
package com.soldenor.mlplayer;

import android.view.View;

class DetailsClickListener2 implements View.OnClickListener{
	final AppFragmentFactory frgm;
	DetailsClickListener2( AppFragmentFactory frgm){
		this.frgm=frgm;
	}

	@Override
	public void onClick(View v) {
		SettingsFragment settingsFragment = SettingsFragment.newInstance();
		((BaseFragmentActivity) frgm.getActivity()).PushFragmentToDetailsWithPopAll(settingsFragment);
	}
}
