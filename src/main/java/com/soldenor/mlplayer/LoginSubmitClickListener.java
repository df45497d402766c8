/*
 * Login button handler that checks that the customer, user name and password fields are all
 * non-empty, then calls performLogin. If any field is empty it shows a short toast and stops.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Toast;

class LoginSubmitClickListener implements View.OnClickListener {
    final CMLoginUI ui;

    LoginSubmitClickListener(CMLoginUI argLoginUI) {
        ui = argLoginUI;
    }

    @Override
    public void onClick(View view) {
        int cUserNameLength = ui.customerInput.getText().toString().length();
        int userNameLength = ui.userNameInput.getText().toString().length();
        int passwordLength = ui.passwordInput.getText().toString().length();
        // Lengths count every character, so a field holding only spaces passes this check.
        if (cUserNameLength <= 0 || userNameLength <= 0 || passwordLength <= 0) {
            String mes = ui.getText(R.string.str_login_stringid_06).toString();
            Toast.makeText(ui, mes, Toast.LENGTH_SHORT).show();
            return;
        }
        ui.performLogin();
    }
}
