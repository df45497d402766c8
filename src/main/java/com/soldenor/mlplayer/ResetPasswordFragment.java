/*
 * Password reset screen. onActivityCreated binds the account, new password and confirm fields and
 * the submit button; the button's listener validates and submits. The fragment is
 * CMResetPassword's result listener, so the outcome returns through OnRequestFinish.
 */
package com.soldenor.mlplayer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMResetPassword;
import com.soldenor.mlplayer.business.IMCommon.IMSimpleResultListener;

public class ResetPasswordFragment extends BaseFragment implements
		IMSimpleResultListener {

	EditText accountInput = null;
	EditText newPasswordInput = null;
	EditText confirmPasswordInput = null;
	Button submitButton = null;

	/**
	 * Created on the first valid submission by ResetPasswordClickListener, then reused.
	 */
	CMResetPassword passwordResetter;

	public ResetPasswordFragment() {

	}

	public static ResetPasswordFragment newInstance() {
		ResetPasswordFragment f = new ResetPasswordFragment();
		return f;
	}

	/**
	 * Hides loading and enables the form again whatever the status. Status 0 shows success and
	 * closes the screen. Status 8 shows the account-locked text formatted with the change-password
	 * label. Any other code shows the failure toast.
	 */
	public void OnRequestFinish(int statuscode) {
		hideLoading();
		accountInput.setEnabled(true);
		newPasswordInput.setEnabled(true);
		confirmPasswordInput.setEnabled(true);
		submitButton.setEnabled(true);
		if (statuscode == 0) {
			Toast.makeText(getActivity(),
					getText(R.string.reset_password_succeed).toString(),
					Toast.LENGTH_SHORT).show();
			closeScreen();
		} else if (statuscode == 8) {
			Toast.makeText(getActivity(), String.format(getString(R.string.err_account_locked), getText(R.string.change_password).toString()),
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getActivity(),
					getText(R.string.reset_password_failed).toString(),
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle bundle) {
		return inflater.inflate(R.layout.account_resetpwd, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The title and left button come from BaseFragment helpers, and the third button is
		// hidden.
		setTitleRes(R.string.change_password);
		initLeftButton();
		hideThirdButton();

		accountInput = (EditText) getView().findViewById(R.id.account);
		newPasswordInput = (EditText) getView().findViewById(R.id.new_password);
		confirmPasswordInput = (EditText) getView().findViewById(
				R.id.confirm_password);
		submitButton = (Button) getView().findViewById(R.id.submitButton);
		submitButton.setOnClickListener(submitClickListener);
	}

	/**
	 * Built when the fragment is constructed, and attached to the submit button in
	 * onActivityCreated.
	 */
	private View.OnClickListener submitClickListener = new ResetPasswordClickListener(this);
}
