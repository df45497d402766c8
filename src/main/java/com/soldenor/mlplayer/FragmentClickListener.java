/*
 * Click listener that closes its owning fragment's screen by calling closeScreen on the
 * BaseFragment it was built with.
 */
package com.soldenor.mlplayer;

import android.view.View;

class FragmentClickListener implements View.OnClickListener {
    final BaseFragment owner;
    FragmentClickListener(BaseFragment argBaseFragment) {
        owner = argBaseFragment;
    }
    @Override
    public void onClick(View v) {
        owner.closeScreen();
    }
}
