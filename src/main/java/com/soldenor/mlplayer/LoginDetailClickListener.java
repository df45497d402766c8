/*
 * Opens the password-retrieval screen from the login UI by creating a RetrievePassFragment and
 * starting DetailActivity. The fragment is handed over through the CMGlobal field, and the intent
 * carries only its hashCode and class name.
 */
package com.soldenor.mlplayer;

import android.content.Intent;
import android.view.View;

import com.soldenor.mlplayer.phone.DetailActivity;

class LoginDetailClickListener implements View.OnClickListener {
    final CMLoginUI ui;
    LoginDetailClickListener(CMLoginUI argLoginUI) {
        ui = argLoginUI;
    }

    @Override
    public void onClick(View v) {
        RetrievePassFragment fragment = RetrievePassFragment.newInstance();
        Intent intent = new Intent();
        intent.setClass(ui, DetailActivity.class);
        intent.putExtra("hash", fragment.hashCode());
        intent.putExtra("name", RetrievePassFragment.class.getName());
        // Set before startActivity, so the fragment is already in the global field when the new
        // activity starts.
        CMGlobal.getInstance().mDetailFragment = fragment;
        ui.startActivity(intent);
        CMGlobal.overridePendingTransition(ui, R.anim.push_right_in, R.anim.push_right_out);
    }
}
