/*
 * Starts the camera for the reply picture. On click it fixes an output file under external storage
 * and stores that path on the fragment. It then launches the capture with request code 3, which
 * the fragment's onActivityResult reads back.
 */
package com.soldenor.mlplayer;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;

class CaptureImageListener implements View.OnClickListener {

    final QuestionDetailFragment2 owner;

    CaptureImageListener(QuestionDetailFragment2 questiondetailfragment2) {
        owner = questiondetailfragment2;
    }

    public void onClick(View view) {
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        owner.capturedImagePath = (new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getAbsolutePath()))).append("/skimphto/.jpg").toString();
        File file = new File(owner.capturedImagePath);
        // Creates the missing parent folder so the camera has somewhere to write the file.
        if (!file.exists())
            file.getParentFile().mkdirs();
        intent.putExtra("output", Uri.fromFile(file));
        ((BaseFragmentActivity)owner.getActivity()).startFragmentForResult(intent, 3, owner);
    }
}
