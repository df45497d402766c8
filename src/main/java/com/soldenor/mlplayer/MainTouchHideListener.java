/*
 * Touch listener that sets a target view to INVISIBLE on touch down or up and consumes every touch
 * event.
 */
package com.soldenor.mlplayer;

import android.view.MotionEvent;
import android.view.View;

class MainTouchHideListener implements View.OnTouchListener {
    final CMMainUI mainUi;
    final View hideTarget;

    MainTouchHideListener(CMMainUI argMainUI, View argHideTarget) {
        mainUi = argMainUI;
        hideTarget = argHideTarget;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // ACTION_UP has no break, so it falls into the ACTION_DOWN branch. Both paths end with
            // the target INVISIBLE.
            case MotionEvent.ACTION_UP:
                hideTarget.setVisibility(View.INVISIBLE);
            case MotionEvent.ACTION_DOWN:
                hideTarget.setVisibility(View.INVISIBLE);
        }
        // Returns true for every action, including moves, so the touched view never passes touches
        // on to other handlers.
        return true;
    }
}
