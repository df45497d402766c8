/*
 * Drives the login screen and the session through the inherited login, launch and finishLogin
 * helpers. A good login reaches the main screen's tabs, and a wrong password stays on login with a
 * toast. Saved settings with AutoLogin log straight in. Offline login works only for a user who
 * logged in online earlier, and logout returns to login keeping the user name but not the
 * password.
 */
package com.soldenor.mlplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class LoginTest extends AppTestBase {

	@Test
	public void loginShowsTheServersTabs() throws Exception {
		CMMainUI main = login("demo", "alice", "alice123");
		List<String> tabs = texts(main.findViewById(R.id.main_tab_group));
		// The main tab group must hold six labels; the first only has to be non-empty.
		assertEquals(6, tabs.size());
		assertTrue(tabs.toString(), tabs.get(0).length() > 0);
	}

	@Test
	public void wrongPasswordGoesBackToLoginWithItsMessage() throws Exception {
		CMLoginUI loginUI = launch(CMLoginUI.class, new Intent());
		loginUI.customerInput.setText("demo");
		loginUI.userNameInput.setText("alice");
		loginUI.passwordInput.setText("wrong");
		loginUI.findViewById(R.id.login_submit_button).performClick();
		// The failed login must give null from finishLogin, where the auto-login test below gets a
		// CMMainUI from it.
		assertNull(finishLogin(loginUI));
		assertEquals(loginUI.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void savedAutoLoginLogsStraightIn() throws Exception {
		// Settings are written as newline-ended key=value lines; with AutoLogin=1 the login screen
		// goes on to the main screen with no clicks.
		writeSettings("Customer=demo\nUserName=alice\nUserPass=alice123\nAutoLogin=1\n");
		CMLoginUI loginUI = launch(CMLoginUI.class, new Intent());
		assertEquals("Demo Academy", ((TextView) loginUI.findViewById(R.id.login_review_text)).getText().toString());
		assertTrue(finishLogin(loginUI) instanceof CMMainUI);
	}

	@Test
	public void offlineLoginOnlyForAUserWhoLoggedInOnlineBefore() throws Exception {
		login("demo", "alice", "alice123");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network info the device reads as offline for the rest of this test.
		shadowOf(cm).setActiveNetworkInfo(null);
		// This user never logged in online, so the offline login is refused with the
		// offline_no_cache toast; the first user still gets in.
		assertNull(login("demo", "bob", "bob123"));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.offline_no_cache),
				ShadowToast.getTextOfLatestToast());
		assertTrue(login("demo", "alice", "alice123") instanceof CMMainUI);
	}

	@Test
	public void logoutReturnsToLoginWithoutThePassword() throws Exception {
		CMMainUI main = login("demo", "alice", "alice123");
		CMGlobal.getInstance().LogOut(main);
		Intent back = shadowOf(main).getNextStartedActivity();
		assertEquals(CMLoginUI.class.getName(), back.getComponent().getClassName());
		CMLoginUI loginUI = launch(CMLoginUI.class, back);
		assertEquals("alice", loginUI.userNameInput.getText().toString());
		assertEquals("", loginUI.passwordInput.getText().toString());
		// The relaunched login screen must start nothing, so the kept user name does not trigger a
		// login by itself.
		assertNull(shadowOf(loginUI).getNextStartedActivity());
	}
}
