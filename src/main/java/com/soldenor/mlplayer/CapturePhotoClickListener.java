/*
 * Starts the camera to take a photo for an answer, telling it to write the image to a file on
 * external storage whose path is kept in the fragment's imagePath, where onActivityResult reads it
 * back.
 */
package com.soldenor.mlplayer;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

class CapturePhotoClickListener implements View.OnClickListener {
	final QuestionDetailFragment owner;

	CapturePhotoClickListener(QuestionDetailFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// The same path is built on every click, so each new capture is written to the same file.
		owner.imagePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/skimphto/" + ".jpg";
		File imageFile = new File(owner.imagePath);
		if (!imageFile.exists()) {
			// Creates the parent folder only when the file is absent, so the output file has a
			// directory to go into.
			imageFile.getParentFile().mkdirs();
		}

		// Request code 3 is the one onActivityResult checks before loading the preview from
		// imagePath.
		camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
		((BaseFragmentActivity) owner.getActivity()).startFragmentForResult(camera, 3, owner);
	}
}
