package com.soldenor.mlplayer;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;

/**
 * Takes a new avatar with the camera into the file onTakePhotoResult crops (request code 3).
 * Started through the activity so that the crop result (code 4) also comes back to the fragment.
 */
class ProfileCameraClickListener implements View.OnClickListener {
    final ProfileFragment owner;
    ProfileCameraClickListener(ProfileFragment argProfileFragment) {
        owner = argProfileFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // This is a fixed path, so each capture overwrites the last temp.jpg. It must match the
        // file that onTakePhotoResult crops.
        File imageFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/myUplodImages/temp.jpg");
        // The camera app cannot write the output file unless its directory exists.
        imageFile.getParentFile().mkdirs();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        ((BaseFragmentActivity) owner.getActivity()).startFragmentForResult(intent, 3, owner);
        // The choice dialog is closed once the camera is started, so it is not still open when the
        // result comes back.
        owner.photoDialog.dismiss();
    }
}
