/*
 * Lets the keyboard submit the login form: a Send or Done action, or a hardware Enter key press,
 * calls performLogin on the login UI.
 */
package com.soldenor.mlplayer;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class LoginEditorActionListener implements TextView.OnEditorActionListener {

    final CMLoginUI ui;
    LoginEditorActionListener(CMLoginUI argLoginUI) {
        ui = argLoginUI;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // keyEvent is null for soft-keyboard actions, hence the null check. For Enter, only
        // ACTION_DOWN counts, so one key press (down then up) triggers a single login.
        if (actionId == EditorInfo.IME_ACTION_SEND ||
                actionId == EditorInfo.IME_ACTION_DONE ||
                (keyEvent != null && KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode() &&
                        KeyEvent.ACTION_DOWN == keyEvent.getAction())) {
            ui.performLogin();
            // Returning true consumes the action; any other action returns false and keeps the
            // default handling.
            return true;
        }
        return false;
    }
}
