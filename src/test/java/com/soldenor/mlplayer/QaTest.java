/*
 * Drives the question-and-answer tab. It covers hot question pages with loading more and category
 * filtering, and question detail with likes, follows, best-answer choice and photo answers. It
 * also covers a question opened by id, asking with a category, reward, mentioned contact and
 * photo, the three my-questions tabs, and search. freshServer restarts the server and clears
 * settings before each test, so likes or new questions from one test do not reach the next. The
 * helpers move between screens by clicking and launching the intents Robolectric records, and read
 * them through CMGlobal's current detail fragment and adapters' getView.
 */
package com.soldenor.mlplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.soldenor.mlplayer.business.CMMyInfo;
import com.soldenor.mlplayer.business.TAnswerItem;
import com.soldenor.mlplayer.business.TQAItem;
import com.soldenor.mlplayer.phone.DetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

public class QaTest extends AppTestBase {

	/** Each test starts from the server's seed data. */
	@Before
	public void freshServer() throws Exception {
		// Stopping before starting gives each test a new server; empty settings drop any saved
		// login, and Media plus mounted storage serve the camera and gallery paths.
		stopServer();
		startServer();
		writeSettings("");
		Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** The device's media store: scans what a camera writes, gives the file of a picked picture. */
	public static class Media extends ContentProvider {
		/**
		 * The DATA value every query returns; a test sets it to the picked file before delivering
		 * the gallery result, and being static it keeps that value into later tests.
		 */
		static String picked;
		public boolean onCreate() { return true; }
		/**
		 * Every call returns the same content Uri under EXTRA_STREAM.
		 */
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle b = new Bundle();
			b.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/1"));
			return b;
		}
		public Cursor query(Uri u, String[] c, String w, String[] a, String o) {
			// Every query gives one row with only the DATA column, whatever the Uri or projection.
			MatrixCursor m = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			m.addRow(new Object[] { picked });
			return m;
		}
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String w, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String w, String[] a) { return 0; }
	}

	/** A photo file as a camera or the gallery leaves it. */
	private static String photo(String path) throws Exception {
		// Writes a black 40 by 30 JPEG at path and returns the path so callers can use it inline.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(path));
		return path;
	}

	@Test
	public void hotQuestionsPageAndTheCategoryPopupNarrowsThem() throws Exception {
		CourseCategoryFragment qa = qaTab(login("demo", "alice", "alice123"));
		QaListFragment page = (QaListFragment) qa.pagerAdapter.getItem(0);
		// The first page holds ten questions, and the footer row follows them at position ten.
		assertEquals(10, questions(page).size());
		assertEquals("VPN reset?", questions(page).get(0));
		page.listView.performItemClick(null, page.listView.getHeaderViewsCount() + 10, 0); // the footer row opens nothing
		// The footer's view more button adds two questions after idle.
		page.adapter.getView(10, null, page.listView).findViewById(R.id.view_more_button).performClick();
		idle();
		assertEquals(12, questions(page).size());
		// The title opens the category popup; entry 3 narrows the page to that category's four
		// questions.
		qa.getView().findViewById(R.id.titletext).performClick();
		ListView popup = qa.popupHolder.listView;
		assertEquals("IT", popup.getAdapter().getItem(3));
		popup.performItemClick(null, 3, 3);
		idle();
		assertEquals("[VPN reset?, Own laptop?, Slow mail?, Broken screen?]", questions(page).toString());
	}

	@Test
	public void detailLikesTheBestAnswerFollowsAndTheAskerPicksTheBest() throws Exception {
		CMMainUI main = login("demo", "alice", "alice123");
		QuestionDetailFragment d = open(main, "Bundle pricing?");
		assertEquals("Start from the margin.", text(d.bestAnswerLayout, R.id.text_answer));
		// Reopening the question reads the like and follow back, giving a like count of 2 and the
		// Following label.
		d.bestAnswerLayout.findViewById(R.id.button_answer_like).performClick();
		d.getView().findViewById(R.id.button_question_attention).performClick();
		idle();
		d = open(main, "Bundle pricing?");
		assertEquals("2", text(d.bestAnswerLayout, R.id.button_answer_liked));
		assertEquals("Following", text(d.getView(), R.id.button_question_attention));
		// A second like on the same answer is refused with a toast.
		d.bestAnswerLayout.findViewById(R.id.button_answer_like).performClick();
		idle();
		assertEquals("You have already rated this answer", ShadowToast.getTextOfLatestToast());

		d = open(main, "Office printer?");
		// Row 0's select-best button makes its answer the best one and then hides itself on that
		// row.
		row(d, 0).findViewById(R.id.question_select_best_answer).performClick();
		idle();
		assertEquals("The L200.", text(d.bestAnswerLayout, R.id.text_answer));
		assertEquals(View.GONE, row(d, 0).findViewById(R.id.question_select_best_answer).getVisibility());
	}

	@Test
	public void answerWithACameraPhotoShowsInTheAnswers() throws Exception {
		QuestionDetailFragment d = open(login("demo", "alice", "alice123"), "VPN reset?");
		Activity detail = d.getActivity();
		d.questionLayout.findViewById(R.id.button_answer).performClick();
		// Cancelling hides the input; answer() below still types and submits through the view ids.
		d.getView().findViewById(R.id.button_cancel_answer).performClick();
		assertEquals(View.GONE, d.answerInputLayout.getVisibility());
		// Empty and 201-character answers are refused with toasts and add nothing, so the answer
		// count stays at zero.
		answer(d, "");
		assertEquals("Please enter your answer", ShadowToast.getTextOfLatestToast());
		answer(d, new String(new char[201]).replace('\0', 'x'));
		assertEquals("No more than 200 characters", ShadowToast.getTextOfLatestToast());
		assertEquals(0, d.questionDetail.GetItemCount());
		d.getView().findViewById(R.id.button_take_photo).performClick();
		Intent camera = shadowOf(detail).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// The test writes the picture where imagePath points, as a camera would, before delivering
		// the camera result.
		photo(d.imagePath);
		shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, null);
		assertEquals(View.VISIBLE, d.previewImage.getVisibility());
		answer(d, "Use the portal.");
		assertEquals("Use the portal.", text(row(d, 0), R.id.question_detail_title));
		TAnswerItem a = new TAnswerItem();
		d.questionDetail.GetItem(0, a);
		// The new answer's thumbnail URL must open and be readable.
		assertTrue(new URL(a.GetThumburl()).openStream().read() >= 0);
	}

	@Test
	public void questionLinkLoadsByIdAndTakesAnAnswer() throws Exception {
		CMMainUI main = login("demo", "alice", "alice123");
		// The queued DetailActivity shows QuestionDetailFragment2 for question q1.
		main.PushFragmentToDetailsWithPopAll(QuestionDetailFragment2.newInstance("q1"));
		Activity detail = launch(DetailActivity.class, shadowOf(main).getNextStartedActivity());
		QuestionDetailFragment2 d = (QuestionDetailFragment2) CMGlobal.getInstance().mDetailFragment;
		assertEquals("Bob Li's question", text(d.getView(), R.id.titletext));
		assertEquals("Start from the margin.", text(d.bestAnswerLayout, R.id.title));
		// The answer button shows an edit box; commit sends the text, and after idle the list
		// holds three answers with the new one last.
		detail.findViewById(R.id.qadeanswern).performClick();
		((EditText) detail.findViewById(R.id.edit)).setText("See the intranet.");
		detail.findViewById(R.id.commit).performClick();
		idle();
		assertEquals(3, d.questionDetail.GetItemCount());
		assertEquals("See the intranet.", text(d.adapter.getView(2, null, d.answerList), R.id.answer_content));
	}

	@Test
	public void askWithCategoryScoreExpertAndPhotoThenItLeadsTheHotList() throws Exception {
		CMMainUI main = login("demo", "alice", "alice123");
		QaListFragment page = (QaListFragment) qaTab(main).pagerAdapter.getItem(0);
		QuestionFragment2 q = askForm(main);
		Activity form = q.getActivity();
		q.categoryButton.performClick();
		((AdapterView<?>) latestPopup().findViewById(R.id.content)).performItemClick(null, 1, 1);
		pickScore(q, 2);
		q.contentEdit.setText("Sales kit? ");
		q.getView().findViewById(R.id.button1).performClick();
		Intent pick = shadowOf(form).getNextStartedActivityForResult().intent;
		asking.pause().stop(); // the contact search covers the form
		// The contact search opens from the pick intent; clicking its first result row sets that
		// activity's result.
		Activity contacts = launch(DetailActivity.class, pick);
		ContactSearchFragment search = (ContactSearchFragment) CMGlobal.getInstance().mDetailFragment;
		search.searchInput.setText("bob");
		search.searchButton.performClick();
		idle();
		AdapterView<?> found = (AdapterView<?>) contacts.findViewById(R.id.contactListId);
		found.performItemClick(null, ((ListView) found).getHeaderViewsCount(), 0);
		// The form is restarted, handed the search's result code and intent, then resumed, in the
		// order a returning activity sees them.
		asking.restart();
		shadowOf(form).receiveResult(pick, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
		asking.resume();
		q.getView().findViewById(R.id.image2).performClick();
		// The photo button starts a gallery pick; Media.picked is set before the result so the
		// content query returns that file's path.
		q.dialog.findViewById(R.id.button_photo).performClick();
		Intent gallery = shadowOf(form).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
		Media.picked = photo(Environment.getExternalStorageDirectory() + "/pick.jpg");
		shadowOf(form).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/2")));
		// The right button sends the question and finishes the form.
		form.findViewById(R.id.rightbutton).performClick();
		idle();
		assertTrue(form.isFinishing());
		// Robolectric keys request codes by intent filter, and the contact search was a DetailActivity too.
		main.onActivityResult(3, shadowOf(form).getResultCode(), null);
		// Idle after the hand-made result delivery lets the main screen react before the hot list
		// is read.
		idle();
		// The new question leads the hot list with the contact appended as a mention, its row
		// shows category, reward and a thumbnail, and the asker's points read 300.
		assertEquals("Sales kit? @Bob Li", questions(page).get(0));
		View row = page.adapter.getView(0, null, page.listView);
		assertEquals("Products 20", text(row, R.id.category_text) + " " + text(row, R.id.value_text));
		assertEquals(View.VISIBLE, row.findViewById(R.id.question_thumbnail).getVisibility());
		assertEquals(300, CMMyInfo.GetInstance().GetValue());
	}

	@Test
	public void aQuestionWithoutACategoryOrWithARewardAboveTheAskersPointsIsRefused() throws Exception {
		// With content but no category the form stays open with the notice toast; grid position 4
		// is more than this user can offer, so it is refused and score stays 0.
		QuestionFragment2 q = askForm(login("demo", "bob", "bob123"));
		assertEquals(q.getString(R.string.qachoicecate), q.categoryButton.getText().toString());
		q.contentEdit.setText("Where is the manual?");
		q.getView().findViewById(R.id.rightbutton).performClick();
		assertEquals(q.getString(R.string.qachoicecatenotice), ShadowToast.getTextOfLatestToast());
		assertFalse(q.getActivity().isFinishing());
		pickScore(q, 4);
		assertEquals(q.getString(R.string.wanttoomore), ShadowToast.getTextOfLatestToast());
		assertEquals(0, q.score);
	}

	@Test
	public void myQuestionsAnswersAndFollowedQuestionsInThreeTabs() throws Exception {
		CMMainUI main = login("demo", "alice", "alice123");
		// The popup's my button opens a screen of three tabs; each tab click plus idle loads the
		// matching page from pagerAdapter.
		popupButton(qaTab(main), R.id.my_btn);
		Activity my = launch(DetailActivity.class, shadowOf(main).getNextStartedActivity());
		CourseCategoryFragment tabs = (CourseCategoryFragment) CMGlobal.getInstance().mDetailFragment;
		String[] expected = { "[Office printer?, New price list?, Own laptop?]", "[Bundle pricing?]", "[Discount sign-off?]" };
		for (int i = 0; i < 3; i++) {
			((RadioGroup) my.findViewById(R.id.tabgroup)).getChildAt(i).performClick();
			idle();
			assertEquals(expected[i], questions((QaListFragment) tabs.pagerAdapter.getItem(i)).toString());
		}
	}

	@Test
	public void searchFindsQuestionsByTheirTextAndOpensOne() throws Exception {
		CMMainUI main = login("demo", "alice", "alice123");
		popupButton(qaTab(main), R.id.search_btn);
		Activity search = launch(DetailActivity.class, shadowOf(main).getNextStartedActivity());
		((TextView) search.findViewById(R.id.textSearch)).setText("x5");
		// The search matches regardless of case: x5 finds the X5 question as item 1 of two, and
		// clicking it opens the detail for q7.
		search.findViewById(R.id.buttonSearch).performClick();
		Activity results = launch(DetailActivity.class, shadowOf(search).getNextStartedActivity());
		AdapterView<?> list = (AdapterView<?>) results.findViewById(R.id.recentBrowseList);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("X5 warranty?", ((TQAItem) list.getAdapter().getItem(1)).GetQuestion());
		list.performItemClick(null, 1, 1);
		assertEquals("q7", ((QuestionDetailFragment) CMGlobal.getInstance().mDetailFragment).getArguments().getString("questionid"));
	}

	/**
	 * Opens the Q&A tab's right-button popup and clicks the button with the given id in it.
	 */
	private static void popupButton(CourseCategoryFragment qa, int id) {
		qa.getView().findViewById(R.id.rightbutton).performClick();
		latestPopup().findViewById(id).performClick();
	}

	private static View latestPopup() {
		// Takes the last popup window the application recorded, which callers expect the previous
		// click to have opened.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	/**
	 * Controller of the ask form's activity, kept so a test can pause, stop, restart and resume it
	 * around the contact search.
	 */
	private static ActivityController<DetailActivity> asking;

	private static QuestionFragment2 askForm(CMMainUI main) {
		popupButton(qaTab(main), R.id.ask_btn);
		// setup takes the form through create, start and resume from the intent the main screen
		// started for a result.
		asking = Robolectric.buildActivity(DetailActivity.class, shadowOf(main).getNextStartedActivityForResult().intent).setup();
		idle();
		return (QuestionFragment2) CMGlobal.getInstance().mDetailFragment;
	}

	/** Opens the reward grid and taps its score at position i. */
	private static void pickScore(QuestionFragment2 q, int i) {
		q.scoreButton.performClick();
		idle();
		GridView grid = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.grid);
		// Passes the grid's child at i along with the position; if fewer than i+1 children are
		// laid out, getChildAt gives null.
		grid.performItemClick(grid.getChildAt(i), i, i);
	}

	private static QuestionDetailFragment open(CMMainUI main, String question) {
		QaListFragment page = (QaListFragment) qaTab(main).pagerAdapter.getItem(0);
		// The row is found by the question's index among the drawn texts plus the header count; a
		// question not on the first page gives -1 and a wrong row.
		page.listView.performItemClick(null, page.listView.getHeaderViewsCount() + questions(page).indexOf(question), 0);
		// The detail is started for a result, so its intent comes from the for-result queue.
		launch(DetailActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
		return (QuestionDetailFragment) CMGlobal.getInstance().mDetailFragment;
	}

	private static void answer(QuestionDetailFragment d, String text) {
		((EditText) d.getView().findViewById(R.id.edittext_answer)).setText(text);
		d.getView().findViewById(R.id.button_submit).performClick();
		idle();
	}

	private static View row(QuestionDetailFragment d, int i) {
		// Builds answer row i through answerAdapter with no convert view.
		return d.answerAdapter.getView(i, null, d.answerList);
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	private static CourseCategoryFragment qaTab(CMMainUI main) {
		((RadioGroup) main.findViewById(R.id.main_tab_group)).getChildAt(2).performClick();
		idle();
		// The Q&A tab's fragment is found by its tag, main:content:<container id>:qa, not by
		// container id.
		return (CourseCategoryFragment) main.getSupportFragmentManager()
				.findFragmentByTag("main:content:" + R.id.fragment_container + ":qa");
	}

	/** The question texts of a list page's rows, as its adapter draws them. */
	private static List<String> questions(QaListFragment page) {
		List<String> out = new ArrayList<String>();
		// Null adapter items are skipped; each other row is drawn with getView and its question
		// TextView read.
		for (int i = 0; i < page.adapter.getCount(); i++)
			if (page.adapter.getItem(i) != null)
				out.add(((TextView) page.adapter.getView(i, null, page.listView).findViewById(R.id.question)).getText().toString());
		return out;
	}
}
