/*
 * Validates the reset form when submit is tapped. If it passes, it locks the form and sends the
 * account and new password through the fragment's CMResetPassword. Checks run in order, and the
 * first failure shows a toast and stops. The inputs stay disabled until
 * ResetPasswordFragment.OnRequestFinish enables them again.
 */
package com.soldenor.mlplayer;

import android.view.View;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMResetPassword;

class ResetPasswordClickListener implements View.OnClickListener {
	final ResetPasswordFragment fragment;
	ResetPasswordClickListener(ResetPasswordFragment resetPasswordfragment){
		fragment = resetPasswordfragment;
	}
	
	@Override
	public void onClick(View v) {
		// Values are trimmed, so a field holding only spaces counts as empty.
		if (fragment.accountInput.getText().toString().trim().length() == 0) {
			Toast.makeText(fragment.getActivity(),
					fragment.getText(R.string.login_account).toString(),
					Toast.LENGTH_SHORT).show();
			fragment.accountInput.setFocusable(true);
			return;
		}

		if (fragment.newPasswordInput.getText().toString().trim()
				.length() == 0) {
			Toast.makeText(fragment.getActivity(),
					fragment.getText(R.string.new_password).toString(),
					Toast.LENGTH_SHORT).show();
			fragment.newPasswordInput.setFocusable(true);
			return;
		}

		if (fragment.confirmPasswordInput.getText().toString().trim()
				.length() == 0) {
			Toast.makeText(fragment.getActivity(),
					fragment.getText(R.string.confirm_password).toString(),
					Toast.LENGTH_SHORT).show();
			fragment.newPasswordInput.setFocusable(true);
			return;
		}

		// The comparison uses trimmed values, so " abc" matches "abc".
		if (!fragment.confirmPasswordInput.getText().toString().trim()
				.equals(fragment.newPasswordInput.getText().toString().trim())) {
			Toast.makeText(fragment.getActivity(),
					fragment.getText(R.string.confirm_password).toString(),
					Toast.LENGTH_SHORT).show();
			fragment.newPasswordInput.setFocusable(true);
			return;
		}

		// Created once with the fragment as its result listener and reused on later submissions.
		if (fragment.passwordResetter == null) {
			fragment.passwordResetter = new CMResetPassword(fragment);
		}
		// Disabling the form blocks a second submission while the request runs.
		fragment.accountInput.setEnabled(false);
		fragment.newPasswordInput.setEnabled(false);
		fragment.confirmPasswordInput.setEnabled(false);
		fragment.submitButton.setEnabled(false);
		// The trimmed account and new password are what get sent.
		fragment.passwordResetter.Commit(fragment.accountInput.getText()
				.toString().trim(), fragment.newPasswordInput.getText()
				.toString().trim());
		fragment.showLoading();
	}

}
