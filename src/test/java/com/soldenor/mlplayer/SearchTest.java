/*
 * Robolectric tests drive the app's search flow. A main tab is selected, and the search button on
 * that tab's content fragment starts a search DetailActivity. A key is then typed, or a hot tag or
 * category is tapped, which starts the results screen. Screens are chained by taking the intent
 * each one started and launching it with next, so every step depends on the click before it having
 * started an activity. Each test logs in afresh and reads the opened item's fragment and address
 * through shared statics such as CMGlobal.getInstance().mDetailFragment and url().
 */
package com.soldenor.mlplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.soldenor.mlplayer.phone.DetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class SearchTest extends AppTestBase {

	@Test
	public void newsHotKeyFindsTheNewsItTagsAndOpensOne() throws Exception {
		// Tab index 1 and type "news" must belong together, because openSearch builds the content
		// fragment's tag from the type.
		DetailActivity search = openSearch(login("demo", "alice", "alice123"), 1, "news");
		List<String> hot = texts(search.findViewById(R.id.pagerBrowseTag));
		// This checks membership, not order: the hot tags must include the three listed keys and
		// must leave out "leadership".
		assertTrue(hot.toString(), hot.containsAll(Arrays.asList("sales", "offices", "mobile")) && !hot.contains("leadership"));
		withText(search.findViewById(R.id.pagerBrowseTag), "sales").performClick();
		// next returns null when the tap started nothing, so a dead tag surfaces as a
		// NullPointerException in the lines below.
		DetailActivity results = next(search);
		assertEquals(Arrays.asList("Q1 Results"), titles(results, R.id.news_title));
		AdapterView<?> list = (AdapterView<?>) results.findViewById(R.id.recentBrowseList);
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Opening a result starts another DetailActivity, and its fragment, read from the global
		// detail slot, is expected to be a browser showing the item's download address.
		assertEquals(DetailActivity.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());
		assertTrue(CMGlobal.getInstance().mDetailFragment instanceof BrowserFragment);
		assertTrue(url(), url().contains("/download/file?id=s2&"));
	}

	@Test
	public void resultsBeyondAPageLoadAtTheListsEnd() throws Exception {
		// The one-letter key "e" is chosen to match more items than one page holds.
		DetailActivity results = type(openSearch(login("demo", "alice", "alice123"), 1, "news"), R.id.textSearch, "e");
		ListView list = (ListView) results.findViewById(R.id.recentBrowseList);
		// The first load shows 11 rows. Selecting row 10, the last one, reaches the list's end,
		// and after idle lets the load finish the count is 13, which means 2 more rows were
		// appended.
		assertEquals(11, list.getAdapter().getCount());
		list.setSelection(10);
		idle();
		assertEquals(13, list.getAdapter().getCount());
	}

	@Test
	public void courseKeyGridListsTheCategorysCourses() throws Exception {
		DetailActivity search = openSearch(login("demo", "alice", "alice123"), 0, "course");
		AdapterView<?> grid = (AdapterView<?>) search.findViewById(R.id.result_grid);
		// assertEquals on lists checks order too, so the grid must show the categories in exactly
		// this sequence.
		assertEquals(Arrays.asList("Management", "Sales Skills", "Archive"), texts(grid));
		// withText finds the cell's view; the position and id passed are both 0 whatever cell is
		// clicked.
		grid.performItemClick(withText(grid, "Management"), 0, 0);
		DetailActivity results = next(search);
		assertEquals("Management", ((TextView) results.findViewById(R.id.titletext)).getText().toString());
		assertEquals(Arrays.asList("Leading a Team", "Time Management", "Giving Feedback (reading)"), titles(results, R.id.item_title));
	}

	@Test
	public void typedCourseKeyMatchesTitlesAndTagsOfCoursesOnly() throws Exception {
		CMMainUI main = login("demo", "alice", "alice123");
		// The padded, upper-case key is expected to match, so the search must trim it and ignore
		// case. Neither expected title contains "leader", so both matches rest on the courses'
		// tags, as the test name says.
		DetailActivity results = type(openSearch(main, 0, "course"), R.id.search_query, " LEADER ");
		assertEquals(Arrays.asList("Leading a Team", "Giving Feedback (reading)"), titles(results, R.id.item_title));
		AdapterView<?> list = (AdapterView<?>) results.findViewById(R.id.recentBrowseList);
		// Position 1 opens the second row, the reading course, whose download id and page heading
		// are checked next.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertTrue(url(), url().contains("/download/file?id=w1&"));
		assertTrue(fetch(url()).contains("<h1>Giving Feedback</h1>"));
		// "sales" also tags the news item "Q1 Results", which must not appear here because a
		// course search lists courses only.
		results = type(openSearch(main, 0, "course"), R.id.search_query, "sales");
		assertEquals(Arrays.asList("Closing the Deal"), titles(results, R.id.item_title));
	}

	@Test
	public void recentKeysAreTheLastSearchesNewestFirstOnce() throws Exception {
		CMMainUI main = login("demo", "alice", "alice123");
		type(openSearch(main, 1, "news"), R.id.textSearch, "sales");
		// The keys searched are sales, office, sales; the recent list keeps one copy of each key
		// with the newest first, giving [sales, office].
		type(openSearch(main, 1, "news"), R.id.textSearch, "office");
		type(openSearch(main, 1, "news"), R.id.textSearch, "sales");
		// The keys were searched on the news screen but are read from the course screen, so the
		// recent keys are shared between both search types.
		AutoCompleteTextView input = (AutoCompleteTextView) openSearch(main, 0, "course").findViewById(R.id.search_query);
		assertEquals(2, input.getAdapter().getCount());
		assertEquals("sales", input.getAdapter().getItem(0));
		assertEquals("office", input.getAdapter().getItem(1));
	}

	@Test
	public void emptyKeyIsRefusedWithAHint() throws Exception {
		DetailActivity search = openSearch(login("demo", "alice", "alice123"), 1, "news");
		((TextView) search.findViewById(R.id.textSearch)).setText("  ");
		search.findViewById(R.id.buttonSearch).performClick();
		assertEquals(search.getString(R.string.key_none_input), ShadowToast.getTextOfLatestToast());
		// A refused key must start no results screen.
		assertNull(shadowOf(search).getNextStartedActivity());
	}

	@Test
	public void searchIsRefusedOffline() throws Exception {
		login("demo", "alice", "alice123");
		// The active network is cleared after the first login, so the second login and the search
		// screen both run offline.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		DetailActivity search = openSearch(login("demo", "alice", "alice123"), 1, "news");
		assertEquals(String.format(search.getString(R.string.tip_invalid_offline), search.getString(R.string.search_title)),
				ShadowToast.getTextOfLatestToast());
		assertTrue(search.isFinishing());
	}

	/** Shows the main tab at index and opens its search screen with the title's search button. */
	private static DetailActivity openSearch(CMMainUI main, int tab, String type) {
		((RadioButton) ((RadioGroup) main.findViewById(R.id.main_tab_group)).getChildAt(tab)).performClick();
		// idle lets the tab switch attach its fragment before the fragment is looked up by tag.
		idle();
		// The tag has the form "main:content:<container id>:<type>"; a wrong type gives null and a
		// NullPointerException.
		main.getSupportFragmentManager().findFragmentByTag("main:content:" + R.id.fragment_container + ":" + type)
				.getView().findViewById(R.id.rightbutton).performClick();
		return next(main);
	}

	/** Types the key into the field and sends the keyboard's search action; returns the results. */
	private static DetailActivity type(DetailActivity search, int field, String key) {
		TextView input = (TextView) search.findViewById(field);
		input.setText(key);
		// This sends the keyboard's search action, the same path a user pressing search on the
		// keyboard would take.
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		return next(search);
	}

	private static DetailActivity next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// With no started intent this returns null instead of launching anything.
		return intent == null ? null : launch(DetailActivity.class, intent);
	}

	private static List<String> titles(Activity results, int id) {
		List<String> out = new java.util.ArrayList<String>();
		// Only rows currently attached to the list are counted, and rows without a view of the
		// given id are skipped.
		ViewGroup list = (ViewGroup) results.findViewById(R.id.recentBrowseList);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView title = (TextView) list.getChildAt(i).findViewById(id);
			if (title != null)
				out.add(title.getText().toString());
		}
		return out;
	}

	private static View withText(View v, String text) {
		// The search is depth-first with the node checked before its children, and the text must
		// match exactly. It returns the first match, or null when none is found.
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
			return v;
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = withText(((ViewGroup) v).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}
}
