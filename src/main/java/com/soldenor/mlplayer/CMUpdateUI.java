/*
 * Shows progress for an app update and then hands the downloaded package to the system installer.
 * startUpdateIfNeeded starts CMUpdate only when the intent extra bAsk is false. CMUpdate reports
 * back through OnUpdateDataProgress and OnUpdateDataFinish. Both onDestroy and finalize cancel an
 * update that is still set.
 */
package com.soldenor.mlplayer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMUpdate;
import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;

import java.io.File;

public class CMUpdateUI extends BaseFragmentActivity implements
        IMUpdateDataListener {
    private CMUpdate updater = null;
    private ProgressBar progressBar = null;
    private TextView progressText = null;

    private View.OnClickListener clickListener = new UpdateClickListener(this);

    /**
     * bAsk defaults to true, so an intent without the extra does not start the update from here.
     */
    private void startUpdateIfNeeded() {
        Intent intent = getIntent();
        boolean bAsk = intent.getBooleanExtra("bAsk", true);
        if (!bAsk)
            startUpdate();
    }

    /**
     * The updater is created once and reused on later calls, and the boolean from Update() is
     * ignored.
     */
    final void startUpdate() {
        if (updater == null)
            updater = new CMUpdate(this);

        if (updater.Update()) {
        }
    }

    @Override
    public void OnUpdateDataFinish(int ret) {
        // Only ret 0 counts as success: the file at GetPathName opens as an APK via ACTION_VIEW
        // and this screen closes. Any other value shows a toast and keeps the screen open.
        if (ret == 0) {
            String pn = updater.GetPathName();
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setDataAndType(Uri.fromFile(new File(pn)), "application/vnd.android.package-archive");
            startActivity(installIntent);
            finish();
        } else
            Toast.makeText(this, getString(R.string.failed_update),
                    Toast.LENGTH_LONG).show();
    }

    @Override
    public void OnUpdateDataProgress(int percent) {
        progressBar.setProgress(percent);
        String sFormat = getString(R.string.progress_update);
        // percent 42 is passed into the progress_update format string, while the bar itself goes
        // from 0 to 100.
        progressText.setText(String.format(sFormat, percent));
    }

    /**
     * finalize cancels an updater only if onDestroy has not already cancelled and cleared it.
     */
    @Override
    public void finalize() {
        if (updater != null) {
            updater.Cancel();
            updater = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The new intent replaces the stored one so that startUpdateIfNeeded reads its bAsk extra.
        setIntent(intent);
        startUpdateIfNeeded();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update19);
        setTitle(R.string.current_update);

        progressText = (TextView) findViewById(R.id.update_progress_text);
        progressBar = (ProgressBar) findViewById(R.id.update_progress);
        progressBar.setMax(100);
        progressBar.setProgress(0);

        // A non-empty update URL from CMGlobal ends onCreate before the auto-start; onNewIntent
        // does not make this check.
        if (CMGlobal.getInstance().GetUpdateUrl().length() > 0)
            return;
        startUpdateIfNeeded();
    }

    @Override
    protected void onDestroy() {
        // The update is cancelled and the reference cleared before super.onDestroy runs.
        if (updater != null) {
            updater.Cancel();
            updater = null;
        }
        super.onDestroy();
    }

}
