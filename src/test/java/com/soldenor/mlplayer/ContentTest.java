/*
 * Robolectric tests that log in, then drive the main screen's course and news lists, course and
 * news detail screens, comments, ratings, favourites, links inside web content and the image
 * viewer, checking lists, toasts and started screens. Each action that shows content stores a
 * fragment in CMGlobal's mDetailFragment and queues an intent on the activity that started it.
 * shown() reads that fragment and detail() launches the queued intent as a DetailActivity, so the
 * fragment is read right after the action and the launch follows it. The list helpers click a row
 * or view and then call idle() before anything is asserted.
 */
package com.soldenor.mlplayer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.soldenor.mlplayer.business.CMFavorites;
import com.soldenor.mlplayer.business.TBrowserItem;
import com.soldenor.mlplayer.business.TCommentItem;
import com.soldenor.mlplayer.phone.DetailActivity;
import com.soldenor.mlplayer.ui.ImageCache;
import com.soldenor.mlplayer.ui.LoadCallback;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class ContentTest extends AppTestBase {
	/**
	 * Logs in as user alice of customer "demo" and returns her main screen.
	 */
	static CMMainUI alice() throws Exception {
		return login("demo", "alice", "alice123");
	}

	/** The DetailActivity that from started; shown() is its fragment. */
	static DetailActivity detail(Activity from) {
		// Each call takes the next started-activity intent of from off Robolectric's queue, so it
		// must follow exactly one action that started a screen.
		return launch(DetailActivity.class, shadowOf(from).getNextStartedActivity());
	}

	@SuppressWarnings("unchecked")
	static <T> T shown() {
		// Unchecked cast: a wrong T shows up as a ClassCastException where the caller assigns the
		// result.
		return (T) CMGlobal.getInstance().mDetailFragment;
	}

	static DetailActivity push(BaseFragmentActivity from, BaseFragment f) {
		// The fragment goes to the activity's PushFragmentToDetails, and the DetailActivity that
		// call started is then launched.
		from.PushFragmentToDetails(f);
		return detail(from);
	}

	static void click(Object in, int id) {
		(in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id)).performClick();
		idle();
	}

	static void tab(View group, int i) {
		((RadioGroup) group).getChildAt(i).performClick();
		idle();
	}

	static void tap(ListView list, int i) {
		// i counts data rows only: with one header view, i = 0 clicks list position 1.
		shadowOf(list).performItemClick(list.getHeaderViewsCount() + i);
		idle();
	}

	static void toast(int id) {
		// Compares the string resource id against the text of the most recent toast.
		assertEquals(RuntimeEnvironment.getApplication().getString(id), ShadowToast.getTextOfLatestToast());
	}

	static ItemListFragment page(CMMainUI main, String type, int tab) {
		// Tab 0 of the main screen's fragment for type is a ContentFragmentFactory whose pager
		// holds one ItemListFragment per tab.
		return (ItemListFragment) ((ContentFragmentFactory) main.getFragmentFor(0, type)).pagerAdapter.getItem(tab);
	}

	static List<String> titles(Adapter a) {
		List<String> out = new ArrayList<String>();
		// Browser items give their title and comment items their comment text; any other item is
		// skipped, so the result can be shorter than getCount().
		for (int i = 0; i < a.getCount(); i++)
			if (a.getItem(i) instanceof TBrowserItem)
				out.add(((TBrowserItem) a.getItem(i)).GetTitle());
			else if (a.getItem(i) instanceof TCommentItem)
				out.add(((TCommentItem) a.getItem(i)).GetComment());
		return out;
	}

	/** Opens row i of the main screen's list of type, tab 0. */
	static DetailActivity open(CMMainUI main, String type, int i) {
		// News sits on main tab 1; every other type is looked up on tab 0.
		tab(main.findViewById(R.id.main_tab_group), type.equals("news") ? 1 : 0);
		tap(page(main, type, 0).listView, i);
		return detail(main);
	}

	/** Taps courseware i of the course shown by d. */
	static Object ware(DetailActivity d, int i) {
		// Returns the fragment the tap showed; the DetailActivity it started is not launched here.
		tap((ListView) d.findViewById(R.id.listView), i);
		return shown();
	}

	/** Opens courseware i of the course shown by d in its web page; returns the page's menu. */
	static View menu(DetailActivity d, int i) {
		BrowserFragment b = (BrowserFragment) ware(d, i);
		// The page is launched before menuPopup is read.
		detail(d);
		return b.menuPopup.getContentView();
	}

	@Test
	public void coursesAndNewsBrowsePagedWithTheNewsBanner() throws Exception {
		CMMainUI main = alice();
		assertEquals(asList("Leading a Team", "Time Management", "Giving Feedback (reading)"), titles(page(main, "course", 0).adapter));
		tab(main.findViewById(R.id.main_tab_group), 1);
		ItemListFragment company = page(main, "news", 0);
		assertEquals("New Office Opens", texts(company.getView().findViewById(R.id.tv_ad_title)).get(0));
		assertEquals(asList("New Office Opens", "Q1 Results"), titles(company.adapter));
		// Switches the news pager's own tab group, not the main one, to its second tab.
		tab(company.getParentFragment().getView().findViewById(R.id.detail_tab_group), 1);
		ItemListFragment industry = page(main, "news", 1);
		// Eleven rows here are ten items plus the footer at position 10.
		assertEquals(11, industry.adapter.getCount());
		industry.listView.performItemClick(null, industry.listView.getHeaderViewsCount() + 10, 0); // the footer row opens nothing
		assertEquals(null, shadowOf(main).getNextStartedActivity());
		// The view-more button lives inside the view the adapter builds for the footer row.
		click(industry.adapter.getView(10, null, industry.listView), R.id.view_more_button);
		assertEquals("Industry Digest 10", titles(industry.adapter).get(10));
		// Refreshing after a view-more returns the list to its first page, so the count is 11
		// again.
		industry.onRefresh();
		idle();
		assertEquals(11, industry.adapter.getCount());
	}

	@Test
	public void courseDetailShowsTheCourseAndItsCoursewares() throws Exception {
		ListView list = (ListView) open(alice(), "course", 0).findViewById(R.id.listView);
		// The course's name and credits are shown as texts in the same list as its coursewares.
		assertTrue(texts(list).containsAll(asList("Leading a Team", "Credits: 2")));
		assertEquals(asList("Why teams fail", "Running a stand-up", "Team talk"), titles(list.getAdapter()));
	}

	@Test
	public void coursewaresOpenByTheirType() throws Exception {
		CMMainUI main = alice();
		DetailActivity d = open(main, "course", 0);
		CMGlobal.getInstance().NavgateItem(main, (TBrowserItem) page(main, "course", 0).adapter.getItem(0), 0);
		assertEquals(null, shadowOf(main).getNextStartedActivity());    // a course with an index opens nothing
		// Courseware 0 is a web page shown by a BrowserFragment in a new DetailActivity.
		assertTrue(ware(d, 0) instanceof BrowserFragment);
		assertEquals(DetailActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		ware(d, 1);
		Intent video = shadowOf(d).getNextStartedActivity();
		assertEquals(CMVideoUI.class.getName(), video.getComponent().getClassName());
		// Courseware 1 is a video: CMVideoUI gets the type "video/3mv" as an extra.
		assertEquals("video/3mv", video.getStringExtra("type"));
		// The coursewares of course 1 can't be played: the first asks for the Flash install, the
		// second is unsupported.
		d = open(main, "course", 1);
		ware(d, 0);
		toast(R.string.flash_install);
		ware(d, 1);
		toast(R.string.nonsupported);
	}

	@Test
	public void commentsOfANewsItemListSendLikeAndReply() throws Exception {
		DetailActivity article = open(alice(), "news", 0);
		String url = web(article, R.id.webView).getLastLoadedUrl();
		// The article page comes from the download URL with id s1 and a non-empty sid.
		assertTrue(url, url.matches("http://.*/download/file\\?id=s1&sid=.+"));
		assertTrue(fetch(url).contains("<h1>New Office Opens</h1>"));
		assertEquals("1 comments", texts(article.findViewById(R.id.comment_button)).get(0));
		click(article, R.id.comment_button);
		CommentDialogFragment c = shown();
		// The dialog's own screen was started for a result, so its intent comes from that queue.
		DetailActivity dialog = launch(DetailActivity.class, shadowOf(article).getNextStartedActivityForResult().intent);
		// A whitespace-only text counts as empty.
		c.inputField.setText(" ");
		click(dialog, R.id.send);
		toast(R.string.toast_comment_text_empty);
		c.inputField.setText("Well done");
		click(dialog, R.id.send);
		// The new comment is listed before the existing one.
		assertEquals(asList("Well done", "Congratulations!"), titles(c.adapter));
		click(c.adapter.getView(1, null, c.listView), R.id.button_like);
		assertTrue(((TCommentItem) c.adapter.getItem(1)).GetIsLiked());
		// A second like of the same comment gives the repeat toast.
		click(c.adapter.getView(1, null, c.listView), R.id.button_like);
		toast(R.string.toast_comment_repeat);
		click(c.adapter.getView(1, null, c.listView), R.id.reply_btn);
		CommentDetailFragment r = shown();
		// The reply screen is started for a result from the dialog's screen, not from the article.
		DetailActivity replies = launch(DetailActivity.class, shadowOf(dialog).getNextStartedActivityForResult().intent);
		// Shows the one like given above.
		assertEquals("1", texts(replies.findViewById(R.id.already_zan)).get(0));
		r.replyInput.setText("Thanks");
		click(replies, R.id.reply_send);
		assertEquals("Alice Wang: Thanks", texts(r.replyAdapter.getView(0, null, null)).get(0));
	}

	@Test
	public void ratingCountsOnceThenGivesTheDuplicateMessage() throws Exception {
		CMMainUI main = alice();
		// Rating course 1 through its action button succeeds on the first try.
		click(open(main, "course", 1), R.id.action);
		toast(R.string.str_rating_send_success);
		DetailActivity d = open(main, "course", 1);
		// Reopening the course shows the new score and a disabled action button.
		assertEquals("1", texts(d.findViewById(R.id.score)).get(0));
		assertTrue(!d.findViewById(R.id.action).isEnabled());
		View menu = menu(open(main, "course", 0), 0);
		click(menu, R.id.menu_rating);
		toast(R.string.str_rate_success);
		// A second rating of the same courseware page gives the fail toast.
		click(menu, R.id.menu_rating);
		toast(R.string.str_rate_fail);
	}

	@Test
	public void aPageLeftBeforeItsRatingAndCommentAreAnsweredStaysQuiet() throws Exception {
		CMMainUI main = alice();
		// Row 2 of the course list opens its web page directly, as a BrowserFragment.
		tap(page(main, "course", 0).listView, 2);
		BrowserFragment b = shown();
		ActivityController<DetailActivity> page = Robolectric.buildActivity(DetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		// The rating and comment are sent first, and idle() runs only after the page is destroyed,
		// so both answers arrive when b has no activity.
		b.menuPopup.getContentView().findViewById(R.id.menu_rating).performClick();
		b.commentInput.setText("Useful");
		b.commentPopup.getContentView().findViewById(R.id.comment_send).performClick();
		page.pause().stop().destroy();
		idle();
		assertEquals(null, b.getActivity());
	}

	@Test
	public void favouritesAddOnceListRemoveAndFull() throws Exception {
		CMMainUI main = alice();
		DetailActivity d = open(main, "course", 0);
		click(d, R.id.favorite);
		toast(R.string.favorite_add_success);
		View menu = menu(d, 0);
		// The courseware page's menu adds the courseware after the course was added from its
		// detail screen.
		click(menu, R.id.menu_favo);
		toast(R.string.favorite_ok);
		click(menu, R.id.menu_favo);
		toast(R.string.favorite_duplicated);
		final FavoritesFragment f = FavoritesFragment.newInstance("Favourites");
		push(main, f);
		// The newest favourite is listed first.
		assertEquals(asList("Why teams fail", "Leading a Team"), titles(f.adapter));
		// Menu item id 2 on the first data row removes "Why teams fail".
		f.onContextItemSelected(new RoboMenuItem(2) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new AdapterView.AdapterContextMenuInfo(null, f.listView.getHeaderViewsCount(), 0);
			}
		});
		assertEquals(asList("Leading a Team"), titles(f.adapter));
		// Bob's course row 2 opens a web page directly, and favouriting it there gives the full
		// toast.
		open(login("demo", "bob", "bob123"), "course", 2);
		click(((BrowserFragment) shown()).menuPopup.getContentView(), R.id.menu_favo);
		toast(R.string.favorite_full);
	}

	@Test
	public void positionCoursesAndStudyHistoryOpenTheirItems() throws Exception {
		CMMainUI main = alice();
		// -2 selects the position-courses list.
		ContentFragmentFactory mine = ContentFragmentFactory.newInstance(-2, "My courses");
		DetailActivity d = push(main, mine);
		ItemListFragment courses = (ItemListFragment) mine.pagerAdapter.getItem(0);
		assertEquals(asList("Leading a Team", "Closing the Deal"), titles(courses.adapter));
		// Opening a course from the list is what puts it in the study history checked below.
		tap(courses.listView, 1);
		detail(d);
		open(main, "news", 1);
		BrowserListFragment recent = BrowserListFragment.newInstance("Recent");
		d = push(main, recent);
		// The most recently opened item is listed first: the news opened after the course.
		assertEquals(asList("Q1 Results", "Closing the Deal"), titles(recent.adapter).subList(0, 2));
		tap(recent.listView, 1);
		assertTrue(texts(detail(d).findViewById(R.id.listView)).contains("Closing the Deal"));
	}

	@Test
	public void aMarkListsItsItemsWhichOpen() throws Exception {
		CMMainUI main = alice();
		open(main, "course", 0);
		ItemListFragment courses = page(main, "course", 0);
		// The mark_name view in a course row opens the list of courses with that mark.
		click(courses.adapter.getView(1, null, courses.listView), R.id.mark_name);
		MarkDetailFragment mark = shown();
		DetailActivity d = detail(main);
		// The list holds the course names, not the row's own course alone.
		assertEquals(asList("Time Management", "Giving Feedback"), titles(mark.adapter));
		tap(mark.listView, 1);
		ListView wares = (ListView) detail(d).findViewById(R.id.listView);
		assertTrue(texts(wares).contains("Giving Feedback"));
		// The course opened from the mark has one courseware.
		assertEquals(asList("Giving Feedback (reading)"), titles(wares.getAdapter()));
	}

	static ShadowWebView web(DetailActivity d, int id) {
		// The WebView's id depends on the screen: webView, web_view or ware_web.
		return shadowOf((WebView) d.findViewById(id));
	}

	@Test
	public void linksInWebContentOpenTheirScreens() throws Exception {
		DetailActivity d = open(alice(), "course", 0);
		ware(d, 0);
		DetailActivity article = detail(d);
		assertTrue(web(article, R.id.webView).getWebViewClient().shouldOverrideUrlLoading(null, "ulp://open?gotonews=s2"));
		DetailActivity news = detail(article);
		assertTrue(web(news, R.id.web_view).getLastLoadedUrl().contains("id=s2"));
		click(news, R.id.comment_button);
		assertTrue(shadowOf(news).getNextStartedActivity() != null && shown() instanceof CommentDialogFragment);
		// Extra parameters such as x=1 don't stop the courseware link.
		web(news, R.id.web_view).getWebViewClient().shouldOverrideUrlLoading(null, "ulp://open?gotocourseware=w31&x=1");
		CourseDetailFragment c = shown();
		DetailActivity ware = detail(news);
		click(c.menuPopup.getContentView(), R.id.menu_rating);
		toast(R.string.rating_success);
		click(c.menuPopup.getContentView(), R.id.menu_favorite);
		// The courseware is found among favourites of type "course" once IsAdded gives 0 or more.
		assertTrue(CMFavorites.GetInstance().IsAdded("course", "w31") >= 0);
		WebViewClient links = web(ware, R.id.ware_web).getWebViewClient();
		assertTrue(web(ware, R.id.ware_web).getLastLoadedUrl().contains("id=w31"));
		// gotoclass opens the course k3, whose detail list shows "Closing the Deal".
		links.shouldOverrideUrlLoading(null, "ulp://open?gotoclass=k3");
		assertTrue(texts(detail(ware).findViewById(R.id.listView)).contains("Closing the Deal"));
		links.shouldOverrideUrlLoading(null, "ulp://open?gotoqa=q1");
		assertTrue(shown() instanceof QuestionDetailFragment2);
	}

	@Test
	public void aPictureShowsFullScreenAndAPhotoPreviewConfirms() throws Exception {
		CMMainUI main = alice();
		// The image is served over HTTP by the local test server on port.
		String url = "http://127.0.0.1:" + port + "/content/image?name=office.png";
		ImageViewerFragment v = ImageViewerFragment.newInstance(url, null);
		DetailActivity d = push(main, v);
		// The load runs off the main thread, so the test polls up to 100 times 50 ms, about 5 s,
		// running posted work each time.
		for (int i = 0; i < 100 && v.imageView.getDrawable() == null; i++) {
			Thread.sleep(50);
			idle();
		}
		assertEquals(16, v.imageView.getDrawable().getIntrinsicWidth());
		// The confirm button stays hidden when the viewer shows a URL.
		assertEquals(View.INVISIBLE, d.findViewById(R.id.imageConfirmButton).getVisibility());
		// A one-element array lets the anonymous callback set a flag the test reads.
		final boolean[] shown = { false };
		ImageView big = new ImageView(d), thumb = new ImageView(d);
		ImageCache.getInstance().displayImageWithCallback(big, url + "&big=1", 0, new LoadCallback() {
			public void onComplete() {
				shown[0] = true;
			}
		});
		// Loading into a different view must not drop the callback registered for big.
		ImageCache.getInstance().displayImage(thumb, url, 0);    // another view's load keeps big's callback
		for (int i = 0; i < 100 && !shown[0]; i++) {
			Thread.sleep(50);
			idle();
		}
		assertTrue(shown[0]);
		File photo = new File(d.getCacheDir(), "photo.png");
		// The same image bytes are stored as a local file to act as a taken photo.
		Files.write(photo.toPath(), new URL(url).openStream().readAllBytes());
		d = push(main, ImageViewerFragment.newInstance(null, photo.getPath()));
		click(d, R.id.imageConfirmButton);
		// Confirming a local photo sets RESULT_OK and finishes the screen.
		assertEquals(Activity.RESULT_OK, shadowOf(d).getResultCode());
		assertTrue(d.isFinishing());
	}
}
