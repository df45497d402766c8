/*
 * Runs the login screen: it fills the inputs from saved settings, may log in on its own, and looks
 * up a title and slogan for the entered customer. performLogin copies the inputs into the shared
 * CMGlobal login data and starts CMLoadingUI with request code 1. onActivityResult waits for that
 * request to finish with RESULT_OK, then marks the session as logged in and opens CMMainUI. The
 * loggedOut flag in CMGlobal decides whether the saved password is restored and whether auto-login
 * may run.
 */
package com.soldenor.mlplayer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.soldenor.mlplayer.business.CMEnterpriseInfo;
import com.soldenor.mlplayer.business.CMLogin;
import com.soldenor.mlplayer.business.CMSettings;
import com.soldenor.mlplayer.business.IMCommon.IMLoginListener;

public class CMLoginUI extends BaseFragmentActivity implements IMLoginListener {
    EditText customerInput = null;
    EditText userNameInput = null;
    EditText passwordInput = null;
    private CheckBox autoLoginCheck = null;
    private Button loginButton = null;
    private CMLogin cmLogin = null;


    /**
     * The intent carries no extras; the auto-login flag, server, account and password reach the
     * next screen only through CMGlobal.getInstance().mLoginUIData. Request code 1 is the value
     * onActivityResult checks for.
     */
    final void performLogin() {
        CMGlobal md = CMGlobal.getInstance();
        md.mLoginUIData.autoLogin = autoLoginCheck.isChecked();
        md.mLoginUIData.serverUrl = customerInput.getText().toString();
        md.mLoginUIData.account = userNameInput.getText().toString();
        md.mLoginUIData.password = passwordInput.getText().toString();

        Intent intent = new Intent();
        intent.setClass(this, CMLoadingUI.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Built once per activity instance; LoginSubmitClickListener is given this activity, and the
     * same listener object is attached to the login button in onCreate.
     */
    private View.OnClickListener loginClickListener = new LoginSubmitClickListener(this);

    /**
     * Left empty; the login outcome this screen acts on arrives through onActivityResult for
     * request code 1, not through this callback.
     */
    @Override
    public void OnLogin(int a1, int a2) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login19);

        Intent intent = getIntent();
        Bundle bl = intent.getExtras();
        // When the extras hold exitflag=true the activity finishes before any view or field is set
        // up, and the early return skips push init, settings loading and auto-login.
        if (bl != null) {
            if (bl.getBoolean("exitflag", false)) {
                finish();
                return;
            }
        }
        cn.jpush.android.api.JPushInterface.init((Context) this);

        Button detailBtn = (Button) findViewById(R.id.loginDetailButton);
        Button jrdetailBtn = (Button) findViewById(R.id.jrloginDetailButton);
        detailBtn.setOnClickListener(new LoginDetailClickListener(this));
        jrdetailBtn.setOnClickListener(new LoginContactClickListener(this));
        CMGlobal md = CMGlobal.getInstance();
        customerInput = (EditText) findViewById(R.id.customer_input);
        userNameInput = (EditText) findViewById(R.id.username_input);
        passwordInput = (EditText) findViewById(R.id.password_input);
        passwordInput.setOnEditorActionListener(new LoginEditorActionListener(this));

        autoLoginCheck = (CheckBox) findViewById(R.id.auto_login_check);
        loginButton = (Button) findViewById(R.id.login_submit_button);
        loginButton.setOnClickListener(loginClickListener);

        md.CopyRawFile();

        // When the user has not logged out, all four saved values are restored, password included.
        // The auto-login test then needs the setting on and each field non-blank after trim, so a
        // customer of "   " counts as empty and the form stays up.
        if (!md.mLoginUIData.loggedOut) {
            autoLoginCheck.setChecked(CMSettings.GetInstance().GetAutoLogin());
            customerInput.setText(CMSettings.GetInstance().GetCustomer());
            userNameInput.setText(CMSettings.GetInstance().GetUserName());
            passwordInput.setText(CMSettings.GetInstance().GetUserPass());

            //如果是自动登录，当三个输入项都存在时，不显示登录对话框，直接登陆
            if (CMSettings.GetInstance().GetAutoLogin()
                    && (customerInput.getText().toString().trim().length() > 0)
                    && (passwordInput.getText().toString().trim().length() > 0)
                    && (userNameInput.getText().toString().trim().length() > 0)) {
                // performLogin runs from inside onCreate, so CMLoadingUI is started before the
                // enterprise lookup below, which still runs afterwards.
                performLogin();
            }
        } else {
            autoLoginCheck.setChecked(CMSettings.GetInstance().GetAutoLogin());
            customerInput.setText(CMSettings.GetInstance().GetCustomer());
            userNameInput.setText(CMSettings.GetInstance().GetUserName());

            // After an explicit logout the saved password is not restored, and no auto-login is
            // tried even if the setting is on.
            passwordInput.setText("");
        }

        // Created only once per activity instance, with this activity passed to the constructor.
        if (cmLogin == null)
            cmLogin = new CMLogin(this);
        // The lookup is keyed by the customer text as it stands after the settings were loaded.
        // The title and slogan are read back from the same object, so GetEnterpriseInfo has to
        // fill it in place.
        CMEnterpriseInfo enterpriseInfo = new CMEnterpriseInfo();
        enterpriseInfo.SetID(customerInput.getText().toString());
        cmLogin.GetEnterpriseInfo(enterpriseInfo);
        TextView enterpriseTitle = (TextView) findViewById(R.id.login_review_text);
        TextView sloganTextView = (TextView) findViewById(R.id.login_slogan_text);

        // A null or empty title falls back to the cm_login_title resource; the slogan below does
        // the same with cm_welcome.
        if (enterpriseInfo.GetTitle() != null && !enterpriseInfo.GetTitle().equals(""))
            enterpriseTitle.setText(enterpriseInfo.GetTitle());
        else
            enterpriseTitle.setText(getString(R.string.cm_login_title));

        if (enterpriseInfo.GetSlogan() != null && !enterpriseInfo.GetSlogan().equals(""))
            sloganTextView.setText(enterpriseInfo.GetSlogan());
        else
            sloganTextView.setText(getString(R.string.cm_welcome));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with RESULT_OK counts. Any other result, such as RESULT_CANCELED, leaves
        // the login flags unchanged and keeps the user on this screen.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            CMGlobal md = CMGlobal.getInstance();
            md.mLoginUIData.loggedIn = true;
            md.mLoginUIData.loggedOut = false;
            // The background service starts only when the new-content setting is on.
            if (CMSettings.GetInstance().GetNewContent())
                startService(new Intent(this, CMBackService.class));
            Intent intent = new Intent();
            intent.setClass(this, CMMainUI.class);
            // This activity is not finished here, so it stays below CMMainUI in the task.
            startActivity(intent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
