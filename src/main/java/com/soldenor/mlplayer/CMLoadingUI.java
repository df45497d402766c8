/*
 * Startup screen that signs in with the saved login data, then refreshes category data, finishing
 * with RESULT_OK when both succeed. onCreate builds the login and update helpers and shows the
 * enterprise title and slogan, falling back to version strings. onResume either offers offline
 * login when there is no network or starts the login, and OnLogin then starts the category update,
 * whose finish callback ends the screen. A listed login failure or a failed update shows a toast
 * and finishes without RESULT_OK, and onDestroy cancels whatever is still running.
 */
package com.soldenor.mlplayer;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMCategory;
import com.soldenor.mlplayer.business.CMEnterpriseInfo;
import com.soldenor.mlplayer.business.CMLogin;
import com.soldenor.mlplayer.business.CMUpdate;
import com.soldenor.mlplayer.business.IMCommon;

public class CMLoadingUI extends BaseFragmentActivity implements IMCommon.IMLoginListener, IMCommon.IMUpdateDataListener
{	
	/**
	 * Set only after a successful login; onDestroy cancels whichever of these three helpers exist.
	 */
	private CMCategory category = null;
	CMLogin login = null;
	private CMUpdate update = null;
	
	private TextView statusView = null;
	
	private void finishWithResult() {
		setResult(RESULT_OK);
		finish();
	}
	
	/**
	 * Code 0 means signed in, so the category update starts with this screen as its listener. Each
	 * other listed code picks an error message that is toasted before finishing; a code not listed
	 * does neither.
	 */
	public void OnLogin(int result, int lastGid) {
		String sError = null;
		switch (result) {
		case 0:
			category = CMCategory.GetInstance();
			category.SetListener(this);
			category.UpdateData();
			statusView.setText(R.string.checkupdate);
			break;
		case 1:
			sError = getText(R.string.offline_no_cache).toString();
			break;
		case 2:
			sError = getText(R.string.offline_no_data).toString();
			break;
		case -1:
			sError = getText(R.string.password_error).toString();
			break;
		case -3:
			sError = getText(R.string.account_locked).toString();
			break;
		case -10:
			sError = getText(R.string.errorlogin).toString();
			break;
		case -12:
			sError = getText(R.string.loginerror).toString();
			break;
		case -13:
			sError = getText(R.string.loginerror2).toString();
			break;
		}
		
		if (sError != null) {
			Toast.makeText(this, sError, Toast.LENGTH_SHORT).show();
			finish();
		}
	}
	
	/**
	 * Any nonzero result counts as a configuration failure.
	 */
	public void OnUpdateDataFinish(int result) {
		if (result == 0)
			finishWithResult();
		else {
			Toast.makeText(this, getText(R.string.config_failed).toString(), Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	public void OnUpdateDataProgress(int percent) {
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.startup);

		if (login == null)
		{
			login = new CMLogin((IMCommon.IMLoginListener)this);
		}
		
		CMEnterpriseInfo ret = new CMEnterpriseInfo();
		ret.SetID(CMGlobal.getInstance().mLoginUIData.serverUrl);
		
		login.GetEnterpriseInfo(ret);
		
		statusView = (TextView)findViewById(R.id.tv_loading_status);
		
		TextView textLoading = (TextView)this.findViewById(R.id.copyright_name);
		textLoading.setText(ret.GetTitle() != null && !ret.GetTitle().equals("") ? ret.GetTitle() : getString(R.string.version)); 
		textLoading = (TextView)this.findViewById(R.id.copyright_info);
		textLoading.setText(ret.GetSlogan() != null && !ret.GetSlogan().equals("") ? ret.GetSlogan() : getString(R.string.version_info)); 

		if (update == null) {
			update = new CMUpdate((IMCommon.IMUpdateDataListener)this);
		}
	}	

	protected void onDestroy() {
		super.onDestroy();

		if (login != null)
		{
			login.CancelLogin();
			login = null;
		}

		if (category != null) {
			category.Cancel();
			category = null;
		}

		if (update != null) {
			update.Cancel();
			update = null;
		}
	} 

	public void onPause() {
        super.onPause();
    }

	public void onResume() {
        super.onResume();
        
    	// Runs on every resume; with no connection (type 0) the user chooses between offline login
    	// and leaving, otherwise login starts with the saved account, password, server and
    	// auto-login flag.
    	if (CMGlobal.getInstance().CurrentType() == 0) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(CMLoadingUI.this);
                    dialog.setIcon(R.drawable.icon);
                    dialog.setTitle(getString(R.string.dialogtitle));
                    dialog.setMessage(getString(R.string.setoffline));
                    dialog.setPositiveButton(getString(R.string.ok), new OfflineLoginListener(CMLoadingUI.this));
                    dialog.setNegativeButton(getString(R.string.cancel), new FinishDialogListener(CMLoadingUI.this));
                    dialog.create().show();        		
    	}
    	else
    	{
	        LoginUIData loginData = CMGlobal.getInstance().mLoginUIData;
	        // Account & Password
	        login.Login(loginData.account, loginData.password, loginData.serverUrl, "", loginData.autoLogin);
    	}
    }

	protected void onStart() {
		super.onStart();
	}

	protected void onStop() {
		super.onStop();
	}
}
