/*
 * Opens the bottom photo-source dialog; its camera, gallery and cancel buttons are wired to the
 * fragment's own onClick on each open, so that switch handles the choice.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Button;

final class OpenPickerClickListener implements View.OnClickListener {
	final QuestionFragment2		fragment;
	final View					dialogView;

	OpenPickerClickListener(QuestionFragment2 fragment, View view) {
		this.fragment = fragment;
		this.dialogView = view;
	}

	@Override
	public void onClick(View v) {
		Button camera = (Button)dialogView.findViewById(R.id.button_camera);
		camera.setOnClickListener(fragment);
		Button photo = (Button)dialogView.findViewById(R.id.button_photo);
		photo.setOnClickListener(fragment);
		Button cancel = (Button)dialogView.findViewById(R.id.button_cancel);
		cancel.setOnClickListener(fragment);
		
		fragment.dialog.show();
	}
	
}
