/*
 * Update button action. If CMWeService is already running it shows a long toast; otherwise it
 * starts the service with the title string id and the fragment's weUrl as extras.
 */
package com.soldenor.mlplayer;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

//更新apk 点击事件
class WeUpdateClickListener implements View.OnClickListener {
	final WeUpdateFragment fragment;
	
	WeUpdateClickListener(WeUpdateFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		// The check compares class names exactly, so this string must match the service's fully
		// qualified name.
		if (fragment.isServiceRunning(fragment.getActivity(), "com.soldenor.mlplayer.CMWeService")) {
			Toast toast = Toast.makeText(fragment.getActivity(), fragment.getString(R.string.we_update_running), Toast.LENGTH_LONG);
			toast.show();
		} else {
			Intent intent = new Intent();
			intent.setClass(fragment.getActivity(), CMWeService.class);

			intent.putExtra("titleId", R.string.we_update_title);
			intent.putExtra("strUrl", fragment.weUrl);
			fragment.getActivity().startService(intent);
		}
	}
}
