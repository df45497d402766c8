package com.soldenor.mlplayer;

import android.content.Intent;
import android.view.View;

/**
 * Picks an image for the reply from the gallery with request code 2, which onActivityResult loads.
 */
class AttachImageListener implements View.OnClickListener {

    /**
     * The listener holds the fragment, not its activity, so getActivity is looked up fresh on each
     * click.
     */
    final QuestionDetailFragment2 owner;

    AttachImageListener(QuestionDetailFragment2 questiondetailfragment2) {
        owner = questiondetailfragment2;
    }

    public void onClick(View view) {
        // The openable category limits the picker to content that can be opened as a stream.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        ((BaseFragmentActivity)owner.getActivity()).startFragmentForResult(intent, 2, owner);
    }
}
