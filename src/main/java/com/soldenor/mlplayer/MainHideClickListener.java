/*
 * Click handler that sets the given target view to GONE. GONE also removes the view from layout,
 * unlike INVISIBLE.
 */
package com.soldenor.mlplayer;

import android.view.View;

class MainHideClickListener implements View.OnClickListener {
    final CMMainUI mainUi;
    final View hideTarget;

    MainHideClickListener(CMMainUI argMainUI, View argHideTarget) {
        mainUi = argMainUI;
        hideTarget = argHideTarget;
    }

    @Override
    public void onClick(View view) {
        hideTarget.setVisibility(View.GONE);
    }
}
