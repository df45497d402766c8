/*
 * Opens the contact screen from the login UI by building a fresh ContactFragment and starting
 * DetailActivity to host it. The fragment itself goes into the shared CMGlobal field, while the
 * intent extras carry only its hashCode and class name.
 */
package com.soldenor.mlplayer;

import android.content.Intent;
import android.view.View;

import com.soldenor.mlplayer.phone.DetailActivity;

class LoginContactClickListener implements View.OnClickListener {
    final CMLoginUI ui;
    LoginContactClickListener(CMLoginUI argLoginUI) {
        ui = argLoginUI;
    }

    @Override
    public void onClick(View v) {
        ContactFragment fragment = ContactFragment.newInstance();
        Intent intent = new Intent();
        intent.setClass(ui, DetailActivity.class);
        intent.putExtra("hash", fragment.hashCode());
        intent.putExtra("name", ContactFragment.class.getName());
        // The fragment object is handed over through this global field and not the intent, and it
        // is set before startActivity.
        CMGlobal.getInstance().mDetailFragment = fragment;
        ui.startActivity(intent);
        // Android applies a pending transition only when it is called right after startActivity,
        // so this call must stay directly after it.
        CMGlobal.overridePendingTransition(ui, R.anim.push_right_in, R.anim.push_right_out);
    }
}
