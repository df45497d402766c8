package com.soldenor.mlplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** Runs the server stand-in for a test class and points the app's settings at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	static Process server;
	static int port;

	@BeforeClass
	public static void startServer() throws Exception {
		// With port 0 the server picks a free port and prints it as "PORT n" on its first line.
		server = new ProcessBuilder("python3", "stubs/server/server.py", "--port", "0")
				.redirectErrorStream(true).start();
		// Errors share this stream, so if anything comes before the PORT line, parseInt throws and
		// the class fails to start.
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		port = Integer.parseInt(line.substring("PORT ".length()).trim());
	}

	@AfterClass
	public static void stopServer() {
		// Runs once after the class's tests, so every test in a class shares one server.
		server.destroy();
	}

	@Before
	public void pointAtServer() throws Exception {
		// Each test starts from a settings file holding only the server address.
		writeSettings("");
	}

	/** Writes the settings file that the native library reads, the server address first. */
	static void writeSettings(String more) throws Exception {
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		dir.mkdirs();
		try (FileWriter w = new FileWriter(new File(dir, "settings.cfg"))) {
			// The extra text goes after the address line as given, so callers end their own lines
			// with a newline.
			w.write("ServerUrl=http://127.0.0.1:" + port + "\n" + more);
		}
	}

	static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		// setup() drives the activity through its start-up lifecycle; idle then runs whatever it
		// posted.
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		idle();
		return activity;
	}

	static void idle() {
		// Runs the queued main-thread tasks, so posted work and toasts are done before asserting.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs in through the login and loading screens and returns the main screen. */
	static CMMainUI login(String customer, String user, String password) throws Exception {
		CMLoginUI loginUI = launch(CMLoginUI.class, new Intent());
		loginUI.customerInput.setText(customer);
		loginUI.userNameInput.setText(user);
		loginUI.passwordInput.setText(password);
		loginUI.findViewById(R.id.login_submit_button).performClick();
		return (CMMainUI) finishLogin(loginUI);
	}

	/** Runs the loading screen that the login screen started (answering OK to its offline dialog
	 * when there is no network), hands its result back and returns the screen that the login screen
	 * starts then (the main screen after a good login). */
	static Activity finishLogin(CMLoginUI loginUI) throws Exception {
		Intent next = shadowOf(loginUI).getNextStartedActivityForResult().intent;
		// The same start is also in the plain list; taking it here leaves the main screen's start
		// as the next one read below.
		shadowOf(loginUI).getNextStartedActivity();
		Activity loading = launch(CMLoadingUI.class, next);
		// This is null when the loading screen showed no dialog.
		AlertDialog offline = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		if (offline != null && offline.isShowing()) {
			offline.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
		}
		// The loading screen's result code is handed back to the login screen as its activity
		// result.
		shadowOf(loginUI).receiveResult(next, shadowOf(loading).getResultCode(), null);
		Intent main = shadowOf(loginUI).getNextStartedActivity();
		// A failed login starts no screen, so null is returned.
		return main == null ? null : launch(CMMainUI.class, main);
	}

	/** The address that the browser screen shown opens. */
	static String url() {
		return CMGlobal.getInstance().mDetailFragment.getArguments().getString("cUrl");
	}

	/** What the server answers at the address. */
	static String fetch(String url) throws Exception {
		return new String(new URL(url).openStream().readAllBytes(), "UTF-8");
	}

	/** The texts of the shown TextViews under v, in order. */
	static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		// Invisible or gone views are skipped together with all their children.
		if (v.getVisibility() != View.VISIBLE)
			return out;
		// Empty texts are left out, so indexes count only shown, non-empty texts.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.add(((TextView) v).getText().toString());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
		return out;
	}
}
