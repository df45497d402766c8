/*
 * Robolectric tests walk the survey flow: log in, open the App tab and its Surveys row with a
 * count, open the survey list, the first survey's details, and then its question pager. Questions
 * are answered by tapping options, pages advance with the title's right button, and submission is
 * confirmed through the latest dialog's positive button. The screens and intents are kept in
 * fields because each screen's result is passed back by hand with receiveResult. openFirstSurvey
 * must run before the other helpers, which read the current question through the global detail
 * fragment.
 */
package com.soldenor.mlplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.soldenor.mlplayer.phone.DetailActivity;

public class SurveyTest extends AppTestBase {
	/**
	 * These fields are all set by openFirstSurvey; the intents are kept so that results can be
	 * matched to the requests that started each screen.
	 */
	CMMainUI main;
	ListView apps;
	DetailActivity listScreen, detailScreen, surveyScreen;
	Intent detailIntent, surveyIntent;

	@Test
	public void answeredSurveyIsSubmittedAndNoLongerOpen() throws Exception {
		openFirstSurvey("alice");
		option(0, 1);                  // single choice: a tap goes on
		option(1, 0);
		option(1, 2);                  // multiple choice: taps stay
		// This moves to question 2, the free-text question, which page(2) then requires to be
		// shown.
		next();
		((EditText) page(2).findViewById(R.id.survey_answer)).setText("More exercises");
		next();
		confirm();
		assertEquals(surveyScreen.getString(R.string.surveysuccess), ShadowToast.getTextOfLatestToast());
		assertTrue(surveyScreen.isFinishing());

		// The results travel back one screen at a time: the survey's result code goes to the
		// detail screen, which then finishes, and the detail screen's code goes to the list.
		shadowOf(detailScreen).receiveResult(surveyIntent, shadowOf(surveyScreen).getResultCode(), null);
		assertTrue(detailScreen.isFinishing());
		shadowOf(listScreen).receiveResult(detailIntent, shadowOf(detailScreen).getResultCode(), null);
		idle();
		assertFalse(texts(surveyRows()).contains("Training satisfaction"));
		assertTrue(texts(surveyRows()).contains("Canteen poll"));

		// Pausing and resuming the main screen is expected to refresh the Surveys count from 2 to
		// 1.
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
		InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
		idle();
		assertEquals("[Surveys, 1]", texts(apps.getChildAt(0)).toString());
	}

	@Test
	public void unansweredQuestionKeepsTheSurveyOpen() throws Exception {
		openFirstSurvey("bob");
		// Moving on with nothing answered shows the survey_noempty hint and leaves the pager at
		// question 0.
		next();
		assertEquals(surveyScreen.getString(R.string.survey_noempty), ShadowToast.getTextOfLatestToast());
		assertEquals(0, ((SurveyFragment) CMGlobal.getInstance().mDetailFragment).survey.GetCurIndex());

		option(0, 0);
		option(1, 1);
		next();
		next();                        // the last question, text left empty
		confirm();
		// For this user the upload fails, so the screen stays open and the survey must still be
		// listed after a reload.
		assertEquals(surveyScreen.getString(R.string.uploadsurveyfailed), ShadowToast.getTextOfLatestToast());
		assertFalse(surveyScreen.isFinishing());
		((SurveyListFragment) listScreen.getSupportFragmentManager().findFragmentById(android.R.id.content)).loadSurveys();
		idle();
		assertTrue(texts(surveyRows()).contains("Training satisfaction"));
	}

	/** Logs in, shows the App tab and its survey count, opens the survey list, the first survey's
	 * details and, from there, its questions. */
	private void openFirstSurvey(String user) throws Exception {
		// Each test user's password is the user name followed by "123".
		main = login("demo", user, user + "123");
		RadioGroup tabs = (RadioGroup) main.findViewById(R.id.main_tab_group);
		// The App tab is child 4 of the tab group.
		tabs.getChildAt(4).performClick();
		idle();
		apps = (ListView) main.findViewById(R.id.app_details_company_listview);
		assertEquals("[Surveys, 2]", texts(apps.getChildAt(0)).toString());

		apps.performItemClick(apps.getChildAt(0), 0, 0);
		listScreen = launch(DetailActivity.class, shadowOf(main).getNextStartedActivity());
		assertTrue(texts(surveyRows()).contains("Training satisfaction"));

		// A null view at position 1 is used here; the title check below confirms that it opens
		// "Training satisfaction".
		surveyRows().performItemClick(null, 1, 0);
		// The intent started for a result is kept so that receiveResult can answer it later.
		detailIntent = shadowOf(listScreen).getNextStartedActivityForResult().intent;
		detailScreen = launch(DetailActivity.class, detailIntent);
		assertTrue(texts(detailScreen.findViewById(R.id.title_name)).contains("Training satisfaction"));

		detailScreen.findViewById(R.id.exise_action).performClick();
		surveyIntent = shadowOf(detailScreen).getNextStartedActivityForResult().intent;
		surveyScreen = launch(DetailActivity.class, surveyIntent);
		assertEquals("How useful was the course?", ((TextView) page(0).findViewById(R.id.survey_question)).getText().toString());
	}

	private ListView surveyRows() {
		return (ListView) listScreen.findViewById(R.id.option_list);
	}

	/** The view of the question shown, which must be question i. */
	private View page(int i) {
		SurveyFragment f = (SurveyFragment) CMGlobal.getInstance().mDetailFragment;
		// This assertion fails if the pager is not on question i, which catches an advance that
		// did not happen or one that happened unexpectedly.
		assertEquals(i, f.currentIndex);
		return f.pagerAdapter.getItem(i).getView();
	}

	/** Taps option i of question q. */
	private void option(int q, int i) {
		((ListView) page(q).findViewById(R.id.option_list)).performItemClick(null, i, i);
		// idle runs the work queued by the tap before the next step reads the pager.
		idle();
	}

	private void next() {
		surveyScreen.findViewById(R.id.title_button_right).performClick();
		idle();
	}

	private void confirm() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}
}
