package com.soldenor.mlplayer;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

/** The start (README): the launcher screen, then a login as the user the README names, printed
 * as the screens show them. Run with -Dtest=StartApp; not part of the test suite. */
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		// Each value can be overridden with -D; the defaults are the README's login, so a plain
		// run needs no properties.
		String customer = System.getProperty("customer", "demo");
		String user = System.getProperty("user", "alice");
		String password = System.getProperty("password", "alice123");
		show("Login screen", launch(CMLoginUI.class, new Intent()));
		System.out.println("Logging in as " + user + " of " + customer);
		show("Main screen", login(customer, user, password));
	}

	/**
	 * Prints the title and activity class, then every text that texts() finds under the window's
	 * decor view.
	 */
	private static void show(String title, Activity activity) {
		System.out.println("== " + title + " (" + activity.getClass().getSimpleName() + ")");
		for (String text : texts(activity.getWindow().getDecorView()))
			System.out.println("  " + text);
	}
}
