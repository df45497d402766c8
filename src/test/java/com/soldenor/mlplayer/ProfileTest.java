/*
 * Covers the Me tab and the Apps tab's screens through three navigation helpers: tab clicks a main
 * tab and returns the fragment shown, app opens an Apps row by title, and pushed launches the
 * DetailActivity a screen started and returns its content fragment. Tests check the profile's
 * figures, menu and badges, picking and cropping a head picture, the address book, the hotline,
 * settings saved to settings.cfg, cache clearing, password change and retrieval, feedback limits,
 * and the companion tool's download service. Robolectric records started activities without
 * running them, so every step that opens a screen launches the recorded intent itself.
 */
package com.soldenor.mlplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.soldenor.mlplayer.business.CMCategoryItem;
import com.soldenor.mlplayer.business.CMMyInfo;
import com.soldenor.mlplayer.phone.DetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** The profile tab, the address book, the hotline, settings, the account, feedback, the companion tool. */
public class ProfileTest extends AppTestBase {

	/**
	 * Clicks tab i and idles so the fragment transaction runs; whatever then sits in
	 * fragment_container is the tab's screen.
	 */
	static Fragment tab(CMMainUI main, int i) {
		((RadioGroup) main.findViewById(R.id.main_tab_group)).getChildAt(i).performClick();
		idle();
		return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
	}

	/** Taps the Apps tab's row of that title and returns the screen it opens. */
	static Fragment app(CMMainUI main, String title) {
		// Every row with a matching title is clicked; with no match nothing is started for pushed
		// to pick up, and a row that is not a CMCategoryItem throws ClassCastException.
		ListView list = ((AppFragmentFactory) tab(main, 4)).listView;
		for (int i = 0; i < list.getCount(); i++)
			if (((CMCategoryItem) list.getItemAtPosition(i)).GetTitle().equals(title))
				list.performItemClick(null, i, i);
		return pushed(main);
	}

	/** Runs the DetailActivity that from started and returns its screen. */
	static Fragment pushed(Activity from) {
		// getNextStartedActivity removes the intent from the queue, so each started screen is
		// pushed once; its fragment sits in android.R.id.content of the new activity.
		DetailActivity d = launch(DetailActivity.class, shadowOf(from).getNextStartedActivity());
		return d.getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	/** The device's media store: it gives the camera's output file a content address (SDK 30+). */
	public static class Media extends android.content.ContentProvider {
		/**
		 * Every call, whatever its method or arguments, answers with the same content Uri under
		 * EXTRA_STREAM; the other overrides return empty results.
		 */
		public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
			android.os.Bundle out = new android.os.Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
			return out;
		}
		public boolean onCreate() { return true; }
		public android.database.Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, android.content.ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
	}

	/**
	 * Base URL of the local server; tests append the inherited port field.
	 */
	static final String SERVER = "http://127.0.0.1:";

	@Test
	public void profileShowsMyInfoItsMenuAndCreditPages() throws Exception {
		CMMainUI main = login("demo", "alice", "alice123");
		Fragment profile = tab(main, 5);
		// The profile texts are checked after the right button's click and an idle.
		profile.getView().findViewById(R.id.rightbutton).performClick();
		idle();
		assertTrue(texts(profile.getView()).containsAll(Arrays.asList("Alice Wang", "(Sales)", "12", "320/499")));
		ListView menu = (ListView) profile.getView().findViewById(R.id.list_view);
		// Menu rows 0 to 4, in order, must each make the current detail fragment the class at the
		// same index.
		Class<?>[] opens = { ContentFragmentFactory.class, BrowserListFragment.class, CourseListFragment.class,
				FavoritesFragment.class, CourseCategoryFragment.class };
		for (int i = 0; i < opens.length; i++) {
			menu.performItemClick(null, i, i);
			assertEquals(opens[i], CMGlobal.getInstance().mDetailFragment.getClass());
		}
		// Clears intents queued by the menu clicks, so pushed takes the credit page's intent and
		// not an earlier one.
		shadowOf(main).clearNextStartedActivities();
		profile.getView().findViewById(R.id.ll_credit).performClick();
		Fragment page = pushed(main);
		WebView web = (WebView) page.getActivity().findViewById(R.id.wv);
		// The credit and rank pages load URLs of the local server that carry a sid query
		// parameter.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(SERVER + port + "/profile/credit?sid="));
		page.getView().findViewById(R.id.rightbutton).performClick();
		web = (WebView) pushed(page.getActivity()).getActivity().findViewById(R.id.wv);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(SERVER + port + "/profile/rank?sid="));
	}

	@Test
	public void meTabShowsOnlyTheUsersOwnValuesAndBadgesThatCountTheirLists() throws Exception {
		CMMainUI main = login("demo", "alice", "alice123");
		ListView menu = (ListView) tab(main, 5).getView().findViewById(R.id.list_view);
		// Badges are read from rows built through the adapter; row 0 shows a count of two for this
		// user.
		TextView positionCourses = (TextView) menu.getAdapter().getView(0, null, menu).findViewById(R.id.menu_item_badge);
		assertEquals("2", positionCourses.getText().toString());
		assertEquals(View.GONE, menu.getAdapter().getView(1, null, menu).findViewById(R.id.menu_item_badge).getVisibility()); // no study yet
		CMGlobal.getInstance().LogOut(main);
		// After logout a user of another customer opens tab 1 and must see their own name but none
		// of the department or title texts checked.
		List<String> shown = texts(tab(login("acme", "dave", "dave123"), 1).getView());
		assertTrue(shown.toString(), shown.contains("Dave Zhao") && !shown.contains("(Sales)") && !shown.contains("Senior"));
	}

	/**
	 * Taps the head thumbnail, then the given button in the chooser dialog, and returns the intent
	 * started for a result; it fails if that button starts none.
	 */
	static Intent pick(CMMainUI main, int button) {
		main.findViewById(R.id.pr_thumbnail).performClick();
		ShadowDialog.getLatestDialog().findViewById(button).performClick();
		return shadowOf(main).getNextStartedActivityForResult().intent;
	}

	@Test
	public void galleryOrCameraPictureIsCroppedUploadedAndBecomesTheHeadImage() throws Exception {
		CMMainUI main = login("demo", "alice", "alice123");
		tab(main, 5);
		Intent gallery = pick(main, R.id.btn_galaery);
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		// A cancelled gallery result must not go on to the crop action.
		shadowOf(main).receiveResult(gallery, Activity.RESULT_CANCELED, null);
		// peek leaves the queue as it is, so the next get still finds the intent started by the
		// following result.
		assertNotEquals("com.android.camera.action.CROP", shadowOf(main).peekNextStartedActivityForResult().intent.getAction());
		Uri picture = Uri.parse("content://media/external/images/media/7");
		shadowOf(main).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
		// A picked picture's Uri is passed on unchanged as the data of the next activity's intent.
		assertEquals(picture, shadowOf(main).getNextStartedActivityForResult().intent.getData());

		// Media has to be registered under the media store authority before the camera button is
		// tapped.
		Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
		Intent camera = pick(main, R.id.btn_camera);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		shadowOf(main).receiveResult(camera, Activity.RESULT_OK, null);
		Intent crop = shadowOf(main).getNextStartedActivityForResult().intent;
		// The crop works on temp.jpg under myUplodImages.
		assertTrue(crop.getData().getPath().endsWith("/myUplodImages/temp.jpg"));
		// The crop result carries a 250 by 250 bitmap in the data extra; after idle the head image
		// is a URL of the local server that can be opened and read.
		shadowOf(main).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888)));
		idle();
		assertEquals(main.getString(R.string.str_change_head_photo_finish), toast());
		String head = CMMyInfo.GetInstance().GetHeadimage();
		assertTrue(head, head.startsWith(SERVER + port + "/profile/head?"));
		assertTrue(new URL(head).openStream().read() >= 0);
	}

	@Test
	public void addressBookPagesSearchesAsTypedAndCallsAndTextsFromTheDetail() throws Exception {
		CMMainUI main = login("demo", "alice", "alice123");
		ContactListFragment contacts = (ContactListFragment) app(main, "Contacts");
		// The empty view shows before any search text is typed.
		assertEquals(View.VISIBLE, contacts.emptyView.getVisibility());
		ListView list = (ListView) contacts.getView().findViewById(R.id.contactlist_listview);
		contacts.searchInput.setText("a");
		idle();
		// The list filters as text is typed: the letter a gives 11 rows, and clicking the last
		// position leaves the backing contact list at 11 items.
		assertEquals(11, contacts.adapter.getCount());
		list.performItemClick(null, list.getCount() - 1, 0);
		idle();
		assertEquals(11, contacts.contacts.GetItemCount());
		contacts.searchInput.setText("sales");
		idle();
		assertEquals(4, contacts.contacts.GetItemCount());
		assertTrue(texts(list).contains("Carol Xu"));
		// getHeaderViewsCount is the position of the first data row, past any header views.
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		CMContactDetailFragment detail = (CMContactDetailFragment) pushed(contacts.getActivity());
		// Row 1 of the detail adapter is the mobile row with SMS and call buttons.
		View mobile = detail.adapter.getView(1, null, null);
		mobile.findViewById(R.id.btn_sms).performClick();
		assertEquals("sms:13800000001", shadowOf(detail.getActivity()).getNextStartedActivity().getData().toString());
		mobile.findViewById(R.id.btn_call).performClick();
		Intent dial = shadowOf(detail.getActivity()).getNextStartedActivity();
		// ACTION_DIAL opens the dialler with the number and places no call.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("13800000001", dial.getData().getSchemeSpecificPart());
		// Reopening Contacts shows a single entry, the signed-in user's own name, rather than the
		// last search.
		ContactListFragment again = (ContactListFragment) app(main, "Contacts");
		assertEquals(1, again.contacts.GetItemCount());
		assertTrue(texts(again.getView()).contains("Alice Wang"));
	}

	@Test
	public void hotlineFromTheLoginScreen() throws Exception {
		CMLoginUI loginUI = launch(CMLoginUI.class, new Intent());
		// The hotline page opens from the login screen's detail button, before any login.
		loginUI.findViewById(R.id.jrloginDetailButton).performClick();
		Fragment contact = pushed(loginUI);
		contact.getView().findViewById(R.id.call).performClick();
		Intent dial = shadowOf(contact.getActivity()).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("400-123-4567", dial.getData().getSchemeSpecificPart());
	}

	/** The row of the settings list (R.id.first .. fourth) as the adapter builds it. */
	static View row(Fragment f, int list, int i) {
		// Row i is built through the adapter with no convert view, so it works whether or not the
		// list has been laid out.
		ListView l = (ListView) f.getView().findViewById(list);
		return l.getAdapter().getView(i, null, l);
	}

	/**
	 * Clicks entry which of the latest AlertDialog's list, as a user choosing in a settings
	 * dialog.
	 */
	static void choose(int which) {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * Looks up a string resource by name, so tests keep expected messages as names in their data
	 * tables.
	 */
	static String string(Fragment f, String name) {
		return f.getString(f.getResources().getIdentifier(name, "string", f.getActivity().getPackageName()));
	}

	@Test
	public void switchesAndChoicesAreSavedInTheSettingsFileAndReadBack() throws Exception {
		CMMainUI main = login("demo", "alice", "alice123");
		Fragment s = app(main, "Settings");
		// Rows of the first list open choice dialogs: entry 2 for row 0, entry 1 for rows 1 and 2;
		// row 1's chosen text is kept to check it is read back.
		row(s, R.id.first, 0).performClick();
		choose(2);
		row(s, R.id.first, 1).performClick();
		Object mode = ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().getItemAtPosition(1);
		choose(1);
		row(s, R.id.first, 2).performClick();
		choose(1);
		// Toggles the checkboxes of rows 1 to 3 of the second list; the file must then store 0 for
		// NewContent, AutoLoadMore and Shake.
		for (int i = 1; i < 4; i++)
			row(s, R.id.second, i).findViewById(R.id.sitem_ch).performClick();
		// onPause is called directly so the fragment saves; every pair in the file has to end with
		// a newline for the contains checks to pass.
		s.onPause();
		String saved = new String(Files.readAllBytes(new File(s.getActivity().getFilesDir(), "settings.cfg").toPath()));
		for (String kv : new String[] { "BufTime=90", "PlayMode=2", "FullScreenMode=2", "NewContent=0", "AutoLoadMore=0", "Shake=0" })
			assertTrue(saved, saved.contains(kv + "\n"));
		// A fresh Settings screen reads the file back: chosen values show inside angle brackets
		// and the last checkbox is off.
		s = app(main, "Settings");
		assertTrue(texts(row(s, R.id.first, 0)).contains("<90" + s.getString(R.string.seconds) + ">"));
		assertTrue(texts(row(s, R.id.first, 1)).contains("<" + mode + ">"));
		assertFalse(((android.widget.CheckBox) row(s, R.id.second, 3).findViewById(R.id.sitem_ch)).isChecked());
	}

	@Test
	public void clearCacheAboutUpdateCheckAndLogout() throws Exception {
		Fragment s = app(login("demo", "alice", "alice123"), "Settings");
		// The cache folder has to exist before row 1 of the third list removes it.
		File cache = new File(s.getActivity().getFilesDir(), "cache");
		assertTrue(cache.isDirectory());
		row(s, R.id.third, 1).performClick();
		assertEquals(s.getString(R.string.settings_clear_suc), toast());
		assertFalse(cache.exists());
		row(s, R.id.third, 2).performClick();
		// The update check's toast only appears after idle.
		idle();
		assertEquals(s.getString(R.string.settings_no_update), toast());
		// Row 0 of the fourth list opens a SimpleFragment page; row 3 of the third list logs out
		// to the login screen.
		row(s, R.id.fourth, 0).performClick();
		assertTrue(pushed(s.getActivity()) instanceof SimpleFragment);
		row(s, R.id.third, 3).performClick();
		assertEquals(CMLoginUI.class.getName(), shadowOf(s.getActivity()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void passwordChangeRefusesBadFormsAndTheNewOneLogsIn() throws Exception {
		CMMainUI main = login("demo", "bob", "bob123");
		Fragment s = app(main, "Settings");
		row(s, R.id.third, 0).performClick();
		ResetPasswordFragment r = (ResetPasswordFragment) pushed(s.getActivity());
		// Each row holds account, new password, confirmation and the name of the expected toast
		// string: all empty, a mismatch, another user's account, then a valid change.
		String[][] forms = { { "", "", "", "login_account" }, { "bob", "n1", "n2", "confirm_password" }, { "alice", "n1", "n1", "reset_password_failed" },
				{ "bob", "n1", "n1", "reset_password_succeed" } };
		for (String[] f : forms) {
			r.accountInput.setText(f[0]);
			r.newPasswordInput.setText(f[1]);
			r.confirmPasswordInput.setText(f[2]);
			r.submitButton.performClick();
			idle();
			assertEquals(f[3], string(r, f[3]), toast());
		}
		// A successful change finishes the page, and after logout the new password logs in.
		assertTrue(r.getActivity().isFinishing());
		CMGlobal.getInstance().LogOut(main);
		assertTrue(login("demo", "bob", "n1") instanceof CMMainUI);
	}

	@Test
	public void noPasswordRowWhereTheEnterpriseDisablesIt() throws Exception {
		CMMainUI main = login("acme", "dave", "dave123");
		// Pushes settings directly; this customer's account list has three rows, where the demo
		// customer's has a password row at position 0.
		main.PushFragmentToDetails(SettingsFragment.newInstance());
		ListView account = (ListView) pushed(main).getView().findViewById(R.id.third);
		assertEquals(3, account.getAdapter().getCount());
	}

	@Test
	public void retrievePasswordShowsWhereItWasSent() throws Exception {
		CMLoginUI loginUI = launch(CMLoginUI.class, new Intent());
		loginUI.findViewById(R.id.loginDetailButton).performClick();
		Fragment r = pushed(loginUI);
		EditText account = (EditText) r.getView().findViewById(R.id.edit);
		// An unknown account gives the passwordmailno toast; a known one shows a masked mobile
		// number on the page.
		account.setText("nobody");
		r.getView().findViewById(R.id.buttonext).performClick();
		idle();
		assertEquals(r.getString(R.string.passwordmailno), toast());
		account.setText("alice");
		r.getView().findViewById(R.id.buttonext).performClick();
		idle();
		assertTrue(texts(r.getView()).contains("Your password has been sent to the mobile number 138****0001."));
		// Toasts are reset so the login button can be shown to raise none.
		ShadowToast.reset();
		r.getView().findViewById(R.id.buttonlogin).performClick();
		idle();
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void feedbackRefusesEmptyAndLongTextAndSends() throws Exception {
		FeedbackFragment f = (FeedbackFragment) app(login("demo", "alice", "alice123"), "Feedback");
		// One space counts as empty and 51 characters as too long; only the third text is sent,
		// after which the page finishes.
		String[][] tries = { { " ", "suggestion_isempty" }, { new String(new char[51]).replace('\0', 'x'), "suggestion_over" },
				{ "More courses on sales, please", "suggestion_success" } };
		for (String[] t : tries) {
			f.contentInput.setText(t[0]);
			f.getView().findViewById(R.id.BtnOk).performClick();
			idle();
			assertEquals(string(f, t[1]), toast());
		}
		assertTrue(f.getActivity().isFinishing());
	}

	@Test
	public void companionToolShowsItsVersionDownloadsAndOffersTheInstall() throws Exception {
		Fragment w = app(login("demo", "alice", "alice123"), "Companion tool");
		assertTrue(texts(w.getView()).contains("Version: 2.1.0"));
		// Earlier started services are cleared, so the next one read is the download started by
		// the update button.
		shadowOf(w.getActivity()).clearStartedServices();
		w.getView().findViewById(R.id.updateBtn).performClick();
		Intent start = shadowOf(w.getActivity()).getNextStartedService();
		assertEquals(SERVER + port + "/wetools/download", start.getStringExtra("strUrl"));
		// Storage is marked mounted before the service is created.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The service is created and given one start command; the loop polls up to 100 times at 50
		// ms until the notification gains FLAG_AUTO_CANCEL, which the test treats as the end of
		// the download.
		CMWeService service = Robolectric.buildService(CMWeService.class, start).create().startCommand(0, 1).get();
		for (int i = 0; i < 100 && (service.notification.flags & Notification.FLAG_AUTO_CANCEL) == 0; i++) {
			Thread.sleep(50);
			idle();
		}
		// The notification's pending intent holds an install intent with the Android package MIME
		// type, and the saved file holds the downloaded bytes.
		Intent install = shadowOf(service.pendingIntent).getSavedIntent();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("stand-in companion tool package (no real APK)\n", new String(Files.readAllBytes(service.file.toPath())));
	}
}
