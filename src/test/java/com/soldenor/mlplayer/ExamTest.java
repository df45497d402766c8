/*
 * Robolectric tests of the exam centre that run against the local test server started by
 * AppTestBase. Each test logs in, opens the exams or exercises page and drives DetailActivity
 * screens one ActivityController at a time. open starts a screen from a list row, next clicks a
 * view and runs the screen it starts, and back returns a result to the screen below. send changes
 * the server state first, as another device would, so a test can begin from a finished exam or a
 * saved wrong answer.
 */
package com.soldenor.mlplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.soldenor.mlplayer.phone.DetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.List;

/**
 * Scores are traced in the comments, e.g. 40 for B plus 0 for a wrong A plus 20 for A gives the 60
 * points asserted later.
 */
public class ExamTest extends AppTestBase {

	@Test
	public void examCentreListsExamsAndShowsAnExamsDetails() throws Exception {
		ListView exams = examCentre("alice", 0);
		assertTrue(texts(exams).toString(), texts(exams).contains("Quick safety check"));
		// Row 1 is the first row after the header, the product knowledge exam; row 2 is the safety
		// check.
		ActivityController<DetailActivity> detail = open(exams, 1);
		assertTrue(shows(detail).toString(), shows(detail).containsAll(List.of("Product knowledge exam", "Questions: 3",
				"Time: 30 min", "Full marks: 100", "Pass mark: 60", "Of 5 needed")));
		// The ranking is a web page, so the detail pane must now hold a BrowserFragment.
		detail.get().findViewById(R.id.rightbutton).performClick(); // the ranking, online
		assertTrue(CMGlobal.getInstance().mDetailFragment instanceof BrowserFragment);
	}

	@Test
	public void anExamIsScoredFromTheAnswersSent() throws Exception {
		ListView exams = examCentre("alice", 0);
		ActivityController<DetailActivity> detail = open(exams, 1);
		// The exam clock runs only once its window is shown, so the pager is passed through shown.
		ActivityController<DetailActivity> pager = shown(next(detail, R.id.exise_action));
		tap(pager, 1); // B: right, 40 points; a tap in an exam moves on
		tap(pager, 0); // A of the right A and C: wrong
		// This moves to the third question, as the wrong A did not move on by itself.
		pager.get().findViewById(R.id.common_btn3).performClick();
		idle();
		tap(pager, 0); // A: right, 20 points
		// The answer card counts the three answered questions before anything is sent.
		ActivityController<DetailActivity> result = next(pager, R.id.rightbutton);
		assertTrue(shows(result).contains("✓ 3 done"));
		result.get().findViewById(R.id.button_submit_1).performClick();
		idle();
		// Results are handed down screen by screen, so the detail screen learns the exam was
		// handed in.
		back(result, pager);
		back(pager, detail);
		assertTrue(shows(detail).contains("View answers"));
		// 40 + 0 + 20 = 60, read from the list row once it is drawn again.
		assertTrue(redrawn(exams).contains("Product knowledge exam, ★ 60 points"));
	}

	@Test
	public void aLeftExamContinuesWhereItWasAndIsHandedInAtTimeUp() throws Exception {
		ListView exams = examCentre("alice", 0);
		ActivityController<DetailActivity> detail = open(exams, 2);
		ActivityController<DetailActivity> pager = shown(next(detail, R.id.exise_action));
		tap(pager, 1); // B: right, 50 points
		// 20 of the exam's 60 seconds pass while it is shown; leaving then must keep the 40 that
		// remain.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(20));
		idle();
		back(pager, detail);
		assertTrue(shows(detail).contains("Continue exam"));
		pager = shown(next(detail, R.id.exise_action));
		assertTrue(shows(pager).contains("Where is the assembly point?"));
		// If the exam restarted its full minute, these 40 seconds would not end it and the hand-in
		// dialog would not appear.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(40)); // the time left, not the whole minute
		idle();
		// Accepts the dialog shown at time up, which hands the exam in.
		confirm();
		back(pager, detail);
		assertTrue(ShadowToast.showedToast("The question was submitted"));
		List<String> shown = shows(detail);
		assertTrue(shown.toString(), shown.contains("The answers of this exam are not open for viewing"));
		assertFalse(shown.contains("View answers"));
		// Only the first answer, worth 50, was given before time ran out.
		assertTrue(redrawn(exams).contains("Quick safety check, ★ 50 points"));
	}

	@Test
	public void aFinishedExamIsRankedOnlineAndReviewedAgainstTheKey() throws Exception {
		// Bob hands in B for the single question from elsewhere, so x1 is finished before the app
		// lists it.
		send("bob", "exam/commit", "id=x1&answers=[{\"ID\":\"x1q1\",\"Options\":[false,true,false]}]");
		ActivityController<DetailActivity> detail = open(examCentre("bob", 0), 1);
		detail.get().findViewById(R.id.rightbutton).performClick();
		// Takes the browser's intent off the queue, so that next picks up the review screen's
		// intent and not this one.
		shadowOf(detail.get()).getNextStartedActivity();
		assertTrue(url(), url().startsWith("http://127.0.0.1:" + port + "/exam/rank?id=x1&sid="));
		String rank = fetch(url());
		// The 40 points come from the B that Bob sent.
		assertTrue(rank, rank.contains("<td>Bob Li</td><td>40</td>"));
		ActivityController<DetailActivity> review = next(detail, R.id.exise_action);
		List<String> shown = shows(review);
		assertTrue(shown.toString(), shown.containsAll(List.of("Right", "Key: B")));
		// Position 1 is B, the option Bob sent, shown checked in the review.
		assertEquals(1, page(review).optionList.getCheckedItemPosition());
	}

	@Test
	public void anExamEndedElsewhereIsNotStarted() throws Exception {
		ActivityController<DetailActivity> detail = open(examCentre("bob", 0), 2);
		// The exam ends on the server after its detail screen was already open.
		send("bob", "exam/commit", "id=x2&answers=[]");
		ActivityController<DetailActivity> pager = next(detail, R.id.exise_action);
		assertEquals("The exam has ended", ShadowToast.getTextOfLatestToast());
		// The pager refuses to start the ended exam and closes itself.
		assertTrue(pager.get().isFinishing());
	}

	@Test
	public void exercisesAreCheckedAsTheyAreAnsweredAndCanBeCleared() throws Exception {
		// Page 1 holds the exercises; in an exercise each answer is checked at once.
		ActivityController<DetailActivity> detail = open(examCentre("alice", 1), 1);
		ActivityController<DetailActivity> pager = next(detail, R.id.exise_action);
		tap(pager, 1); // B: right
		assertTrue(shows(pager).contains("Right"));
		pager.get().findViewById(R.id.common_btn3).performClick();
		idle();
		tap(pager, 0); // True: wrong
		assertTrue(shows(pager).contains("Wrong"));
		ActivityController<DetailActivity> card = next(pager, R.id.exercise_start_btn);
		List<String> shown = shows(card);
		// One right out of two done gives 50.00%.
		assertTrue(shown.toString(), shown.containsAll(List.of("Done: 2 questions", "✓ 1 right", "✓: 50.00% correct")));
		Bundle state = new Bundle(); // the card as the system rebuilds it, say after a turn of the device
		card.saveInstanceState(state);
		// A card rebuilt from saved state finishes at once instead of showing stale numbers.
		assertTrue(Robolectric.buildActivity(DetailActivity.class, card.getIntent()).setup(state).get().isFinishing());
		card.get().findViewById(R.id.button_submit_1).performClick();
		// Accepts the dialog that asks before clearing.
		confirm();
		back(card, pager);
		back(pager, detail);
		shown = shows(detail);
		// Clearing resets progress to 0 of 3 and 0.00%, while the wrong True answer keeps the
		// wrong-question count at 1.
		assertTrue(shown.toString(), shown.containsAll(List.of("✓ 0/3", "✓: 0.00% correct", "1", "Start exercise")));
	}

	@Test
	public void aWrongQuestionAnsweredRightLeavesTheBook() throws Exception {
		// Seeds a wrong answer to p1q2 for Bob, so his wrong-question book starts with one entry.
		send("bob", "exercise/save", "id=p1&answers=[{\"ID\":\"p1q2\",\"Options\":[true,false],\"sWrong\":true}]");
		ActivityController<DetailActivity> detail = open(examCentre("bob", 1), 1);
		assertTrue(shows(detail).contains("1"));
		// The right button opens the wrong-question book.
		ActivityController<DetailActivity> book = next(detail, R.id.rightbutton);
		assertTrue(shows(book).contains("A discount always closes a deal."));
		tap(book, 1); // False: right
		back(book, detail);
		// Answering the question right removes it from the book, so the count of 1 is gone.
		assertFalse(shows(detail).contains("1"));
	}

	@Test
	public void aMultipleChoiceAnsweredWithItsKeyLeavesTheBookForGood() throws Exception {
		// CurIndex=2 leaves the exercise on the third question when it is continued.
		send("bob", "exercise/save", "id=p1&CurIndex=2&answers=[{\"ID\":\"p1q3\",\"Options\":[true,true,false],\"sWrong\":true}]");
		ActivityController<DetailActivity> detail = open(examCentre("bob", 1), 1);
		ActivityController<DetailActivity> book = next(detail, R.id.rightbutton);
		assertTrue(shows(book).contains("Which are open questions?"));
		tap(book, 0);
		tap(book, 2); // A and C: the key
		// A multiple choice is checked only on common_btn2, after all options are tapped.
		book.get().findViewById(R.id.common_btn2).performClick();
		assertTrue(shows(book).contains("Right"));
		back(book, detail);
		assertFalse(shows(detail).contains("1"));
		// Leaving the continued exercise unanswered must not add the question back to the book.
		back(next(detail, R.id.exise_action), detail); // the exercise, continued on that question and left
		assertFalse(shows(detail).contains("1"));
		// The question answered with its key is the one answer counted, hence 100.00%.
		assertTrue(shows(detail).contains("✓: 100.00% correct"));
	}

	/** Logs in, opens the exam tab and the exam centre's page (0 exams, 1 exercises); returns its list. */
	private static ListView examCentre(String user, int page) throws Exception {
		// Every test user's password is the user name followed by 123.
		CMMainUI main = login("demo", user, user + "123");
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.main_tab_group);
		// The tab is found by its text, so the test does not depend on the tab order.
		for (int i = 0; i < tabs.getChildCount(); i++)
			if (((RadioButton) tabs.getChildAt(i)).getText().toString().equals("Exams"))
				tabs.getChildAt(i).performClick();
		idle();
		((RadioGroup) main.findViewById(R.id.category_tabs)).getChildAt(page).performClick();
		idle();
		// The pager's child at the page index is taken as that page's view.
		return (ListView) ((ViewGroup) main.findViewById(R.id.category_pager)).getChildAt(page).findViewById(R.id.category_pager_pull_refresh_list);
	}

	private static View decor(Activity a) {
		return a.getWindow().getDecorView();
	}

	private static List<String> shows(ActivityController<DetailActivity> c) {
		return texts(decor(c.get()));
	}

	/** The list's rows as drawn again (as when its screen comes back). */
	private static String redrawn(ListView list) {
		((BaseAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
		idle();
		return texts(list).toString();
	}

	private static void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Clicks row i of the list (after its header) and runs the detail screen it starts. */
	private static ActivityController<DetailActivity> open(ListView list, int row) {
		// The position counts the header row, so row 1 is the first item.
		list.performItemClick(null, row, row);
		return run(shadowOf((Activity) list.getContext()).getNextStartedActivity());
	}

	/** Clicks the view and runs the screen it starts, pausing the one it comes from. */
	private static ActivityController<DetailActivity> next(ActivityController<DetailActivity> from, int view) {
		from.get().findViewById(view).performClick();
		Intent intent = shadowOf(from.get()).getNextStartedActivity();
		// Pausing the screen below, as the system does when a screen opens on top, lets it react
		// on resume.
		from.pause();
		return run(intent);
	}

	private static ActivityController<DetailActivity> run(Intent intent) {
		// setup runs the screen from creation to resumed before the main looper is drained.
		ActivityController<DetailActivity> c = Robolectric.buildActivity(DetailActivity.class, intent).setup();
		idle();
		return c;
	}

	/** Tells the exam clock its window is shown, which Robolectric leaves out; the clock runs then. */
	private static ActivityController<DetailActivity> shown(ActivityController<DetailActivity> c) {
		// Robolectric never reports window visibility, so the clock view is told directly.
		c.get().findViewById(R.id.timer).dispatchWindowVisibilityChanged(View.VISIBLE);
		return c;
	}

	/** Leaves the screen (finished by the app, or by Back) and returns its result to the one below. */
	private static void back(ActivityController<DetailActivity> from, ActivityController<DetailActivity> to) {
		// A screen the app already finished is leaving, so only one that is still open is paused,
		// as Back would.
		if (!from.get().isFinishing())
			from.pause();
		// Passes on the leaving screen's result code and data, as onActivityResult would receive
		// them.
		shadowOf(to.get()).receiveResult(from.getIntent(), shadowOf(from.get()).getResultCode(), shadowOf(from.get()).getResultIntent());
		to.resume();
		idle();
	}

	private static QuestionFragment page(ActivityController<DetailActivity> pager) {
		QuestionPagerFragment f = (QuestionPagerFragment) pager.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
		// The question shown is the pager adapter's page at the current index.
		return (QuestionFragment) f.pagerAdapter.getItem(f.currentIndex);
	}

	/** Taps option i of the question shown. */
	private static void tap(ActivityController<DetailActivity> pager, int i) {
		page(pager).optionList.performItemClick(null, i, i);
		idle();
	}

	/** Sends a request to the server as the user would from another device. */
	private static void send(String user, String path, String body) throws Exception {
		// The session id is cut from the login response's sid field.
		String sid = post("login/login", "CustomerCode=demo&UserName=" + user + "&Password=" + user + "123")
				.replaceAll(".*\"sid\": \"([0-9a-f]+)\".*", "$1");
		// A result of 0 means the server accepted the request.
		assertTrue(post(path, body + "&sid=" + sid).contains("\"result\": 0"));
	}

	private static String post(String path, String body) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/" + path).openConnection();
		// Writing a body makes this a POST.
		c.setDoOutput(true);
		c.getOutputStream().write(body.getBytes("UTF-8"));
		return new String(c.getInputStream().readAllBytes(), "UTF-8");
	}
}
