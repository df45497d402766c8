package com.soldenor.mlplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.RadioGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class LoginTest extends AppTestBase {

	@Test
	public void loginShowsTheServersTabs() throws Exception {
		CMMainUI main = login("demo", "alice", "alice123");
		List<String> tabs = texts(main.findViewById(R.id.main_tab_group));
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
		assertNull(finishLogin(loginUI));
		assertEquals(loginUI.getString(R.string.password_error), ShadowToast.getTextOfLatestToast());
	}
}
