/*
 * Robolectric tests for what a tapped push notification opens, for the background service's
 * notification polling and for the shake screens. pushOpened hands a notification-opened intent
 * straight to JPushNoticeReceiver; inFront fakes the running-task list so the app is the one in
 * front. next() takes the next activity the application started, checks its class and launches it,
 * and detail() reports which fragment CMGlobal currently shows. An accelerometer is registered
 * before each test so the shake samples have a sensor.
 */
package com.soldenor.mlplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import com.soldenor.mlplayer.business.CMGetNewContent;
import com.soldenor.mlplayer.phone.DetailActivity;
import com.soldenor.mlplayer.phone.JPushNoticeReceiver;
import com.soldenor.mlplayer.phone.TransitionActivity;

public class PushTest extends AppTestBase {
	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	@Before
	public void accelerometer() {
		// Without this sensor getDefaultSensor(TYPE_ACCELEROMETER) in shake() would find none.
		shadowOf((SensorManager) app().getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
	}

	/** The SDK's broadcast for a tapped push notification, as the receiver gets it. */
	static void pushOpened(String type, String keys) {
		Intent i = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
		// E.g. type "course" and keys "k3" give {"cmdtype":"course","cmdkeys":"k3"}.
		i.putExtra(JPushInterface.EXTRA_EXTRA, "{\"cmdtype\":\"" + type + "\",\"cmdkeys\":\"" + keys + "\"}");
		// The receiver is called directly, not through a broadcast.
		new JPushNoticeReceiver().onReceive(app(), i);
		idle();
	}

	static void inFront(Activity a) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		// A single task whose top and base are both a makes a the activity in front.
		task.topActivity = task.baseActivity = new ComponentName(a, a.getClass());
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
	}

	/** Launches the screen the app started next, which must be of class c. */
	static <T extends Activity> T next(Class<T> c) {
		// The application's queue sees starts from any context; with nothing started, i is null
		// and the next line throws.
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		return launch(c, i);
	}

	static Class<?> detail() {
		return CMGlobal.getInstance().mDetailFragment.getClass();
	}

	@Test
	public void pushInFrontOpensItsCourse() throws Exception {
		// Both are cleared so the asserts below can only pass if login sets them.
		JPushInterface.alias = null;
		JPushInterface.tags = null;
		CMMainUI main = login("demo", "alice", "alice123");
		assertEquals("alice", JPushInterface.alias);
		// Set equality: the tag order doesn't matter.
		assertEquals(new LinkedHashSet<String>(Arrays.asList("sales", "beijing")), JPushInterface.tags);
		inFront(main);
		// With the app in front, the push goes through TransitionActivity to the course screen.
		pushOpened("course", "k3");
		next(TransitionActivity.class);
		next(DetailActivity.class);
		assertEquals(CourseTabFragment.class, detail());
	}

	@Test
	public void pushInBackgroundGoesThroughLogin() throws Exception {
		// Nothing is in front and nobody is logged in, so the push first leads to the login
		// screen.
		pushOpened("news", "s1");
		CMLoginUI login = next(CMLoginUI.class);
		login.customerInput.setText("demo");
		login.userNameInput.setText("bob");
		login.passwordInput.setText("bob123");
		login.findViewById(R.id.login_submit_button).performClick();
		finishLogin(login);
		// The push flag is cleared once the login has gone through.
		assertFalse(CMGetNewContent.GetInstance().Get_isPush());
		next(TransitionActivity.class);
		next(DetailActivity.class);
		assertEquals(BrowserFragment.class, detail());
		assertTrue(url(), url().contains("/download/file?id=s1&"));
	}

	@Test
	public void pushOfNothingSaysSo() throws Exception {
		inFront(login("demo", "alice", "alice123"));
		// An unknown type makes the transition screen toast a failure and finish.
		pushOpened("exam", "nosuch");
		Activity t = next(TransitionActivity.class);
		assertEquals(t.getString(R.string.failed_latestContent), ShadowToast.getTextOfLatestToast());
		assertTrue(t.isFinishing());
		pushOpened("course", "w1");                      // a courseware: no course screen to open
		assertTrue(next(TransitionActivity.class).isFinishing());
	}

	@Test
	public void noticesOpenTheirItemsUntilTheSettingIsOff() throws Exception {
		CMMainUI main = login("demo", "alice", "alice123");
		// Login started the background service; a separate instance is built here to drive it.
		assertEquals(CMBackService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		CMBackService service = Robolectric.buildService(CMBackService.class).create().get();
		CMGetNewContent.GetInstance().Update();           // what the hourly task runs
		idle();
		NotificationPollTask poll = new NotificationPollTask(service);
		String[] titles = { "Closing the Deal", "New Office Opens" };
		Class<?>[] screens = { CourseTabFragment.class, BrowserFragment.class };
		for (int i = 0; i < 2; i++) {
			// Each run posts one notification; get(0) is taken as the newest, whose ticker is the
			// title.
			poll.run();
			Notification n = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
			assertEquals(titles[i], n.tickerText.toString());
			// The notification's saved intent is handed to the service directly, as a start with
			// id 2 then 3.
			service.onStartCommand(shadowOf(n.contentIntent).getSavedIntent(), 0, i + 2);
			next(DetailActivity.class);
			// A course opens a CourseTabFragment, a news item a BrowserFragment.
			assertEquals(screens[i], detail());
		}
		assertTrue(url(), url().contains("/download/file?id=s1&"));
		// Turning settings row 1 off stops the background service.
		settingsRow(main, 1).performClick();
		assertEquals(CMBackService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
	}

	/** The check box of row i of the settings screen, opened from the App tab. */
	static View settingsRow(CMMainUI main, int i) {
		((RadioGroup) main.findViewById(R.id.main_tab_group)).getChildAt(4).performClick();
		idle();
		ListView apps = (ListView) main.findViewById(R.id.app_details_company_listview);
		// Row 7 of the app list opens the settings screen.
		apps.performItemClick(apps.getChildAt(7), 7, 7);
		return ((ListView) next(DetailActivity.class).findViewById(R.id.second)).getChildAt(i).findViewById(R.id.sitem_ch);
	}

	/** Two accelerometer samples 100 ms apart (the detectors read the wall clock), far apart. */
	static void shake() throws InterruptedException {
		SensorManager sm = (SensorManager) app().getSystemService(Context.SENSOR_SERVICE);
		// Sample values go from 0 to 100 on each axis; sleeping 100 ms before each one moves the
		// wall clock the detectors read.
		for (float v : new float[] { 0, 100 }) {
			Thread.sleep(100);
			shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { v, v, v }).build());
		}
		// Runs main-looper work delayed by up to 1.2 s after the samples.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
	}

	@Test
	public void shakeScreenListsSuggestionsThatOpen() throws Exception {
		// The setting is written before login, so the main screen starts with it.
		writeSettings("Shake=0\n");
		CMMainUI main = login("demo", "alice", "alice123");
		((RadioGroup) main.findViewById(R.id.main_tab_group)).getChildAt(4).performClick();
		idle();
		ListView apps = (ListView) main.findViewById(R.id.app_details_company_listview);
		// Row 1 of the app list opens the shake screen.
		apps.performItemClick(apps.getChildAt(1), 1, 1);
		next(DetailActivity.class);
		shake();
		// A detected shake vibrates for 500 ms and starts a DetailActivity with the suggestion
		// list.
		assertEquals(500, shadowOf((Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		ListView list = (ListView) next(DetailActivity.class).findViewById(R.id.category_list);
		List<String> shown = texts(list);
		assertTrue(shown.containsAll(Arrays.asList("Leading a Team", "Closing the Deal")));
		assertFalse(shown.contains("Time Management"));
		shake();                                         // the list's own detector: the next ones
		assertTrue(texts(list).contains("Time Management"));
		// Position 1 of the suggestions opens a course.
		list.performItemClick(null, 1, 1);
		next(DetailActivity.class);
		assertEquals(CourseTabFragment.class, detail());
	}

	@Test
	public void mainScreenShakeFollowsTheSetting() throws Exception {
		writeSettings("Shake=0\n");
		CMMainUI main = login("demo", "bob", "bob123");
		// With this setting a shake on bob's main screen starts nothing.
		shake();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// Toggling settings row 3 makes the next shake start a DetailActivity, with
		// SettingsFragment2 shown.
		settingsRow(main, 3).performClick();
		shake();
		next(DetailActivity.class);
		assertEquals(SettingsFragment2.class, detail());
	}
}
