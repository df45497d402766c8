/*
 * Exercises course download and playback. One test downloads a course, opens its page from the
 * local copy while offline, then deletes the download. Others cover the video controller's pause,
 * seek, fast-forward and end, and the player's popup menu for favourite, rating and comments. The
 * last plays a locally saved copy of a file the server lacks. openCourse sets the shared main and
 * course fields used by play and openDownloads, and waitFor keeps running the main looper because
 * downloads and playback finish on threads of their own.
 */
package com.soldenor.mlplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ContextMenu;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soldenor.mlplayer.business.CMCourseDownload;
import com.soldenor.mlplayer.business.TBrowserItem;
import com.soldenor.mlplayer.phone.DetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

public class PlayerTest extends AppTestBase {
	/**
	 * Main screen from the login in openCourse; openDownloads clicks its tabs.
	 */
	private CMMainUI main;
	/**
	 * Course detail screen launched from the intent the main screen started; play and the download
	 * button act on it.
	 */
	private DetailActivity course;

	@Test
	public void downloadedCourseOpensOfflineAndIsDeleted() throws Exception {
		openCourse();
		course.findViewById(R.id.download).performClick();
		assertEquals(course.getString(R.string.fun_download_success), ShadowToast.getTextOfLatestToast());
		course.findViewById(R.id.download).performClick();
		// Clicking download a second time gives the fun_download_exit toast rather than a second
		// success.
		assertEquals(course.getString(R.string.fun_download_exit), ShadowToast.getTextOfLatestToast());
		// Waits until download item 0 reports status 3 before the files are read; waitFor gives up
		// after about five seconds.
		waitFor(() -> CMCourseDownload.GetInstance().Status(0) == 3);
		// Downloaded courseware lands under dld/download in the app's data directory, one folder
		// per courseware id such as w11.
		File dld = new File(CMGlobal.getInstance().GetDataDir(), "dld/download");
		assertTrue(new String(Files.readAllBytes(new File(dld, "w11/index.html").toPath())).contains("Why teams fail"));

		DetailActivity downloads = openDownloads();
		// The downloads list's row texts are the course title, its item count and a completion
		// label.
		assertEquals("[Leading a Team, 3, (Complete)]", texts(downloads.findViewById(R.id.expandableListView)).toString());
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Going offline before opening the row makes the page come from the downloaded file.
		shadowOf(cm).setActiveNetworkInfo(null);
		ExpandableListView list = (ExpandableListView) downloads.findViewById(R.id.expandableListView);
		// CMGlobal.mDetailFragment holds the detail fragment last shown, so the tests read it
		// after each navigation instead of searching fragment managers.
		CourseListFragment f = (CourseListFragment) CMGlobal.getInstance().mDetailFragment;
		// The child row is built straight through the adapter and its action bar clicked, so the
		// list never has to be laid out.
		f.adapter.getChildView(0, 0, true, null, list).findViewById(R.id.actionbar).performClick();
		BrowserFragment page = (BrowserFragment) CMGlobal.getInstance().mDetailFragment;
		// The page's cUrl argument must be a file URL to the downloaded index.html.
		assertTrue(page.getArguments().getString("cUrl").startsWith("file:///" + new File(dld, "w11/index.html")));

		// The RoboMenuItem with id 1 supplies context-menu info packed for group 0, as a long
		// press on the first course row would; the checks below show that this item removes the
		// download and its folder.
		f.onContextItemSelected(new RoboMenuItem(1) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return new ExpandableListView.ExpandableListContextMenuInfo(null, ExpandableListView.getPackedPositionForGroup(0), 0);
			}
		});
		assertEquals(0, CMCourseDownload.GetInstance().GetItemCount());
		assertFalse(new File(dld, "w11").exists());
	}

	@Test
	public void videoPlaysPausesSeeksAndEnds() throws Exception {
		openCourse();
		CMVideoUI video = play("Running a stand-up");
		waitFor(video::isPlaying);
		assertEquals(95000, video.getDuration());
		assertEquals("Running a stand-up", ((TextView) video.controller.findViewById(R.id.video_title)).getText().toString());
		// The player window's volume keys must control the music stream.
		assertEquals(AudioManager.STREAM_MUSIC, video.getWindow().getVolumeControlStream());

		video.controller.findViewById(R.id.pause).performClick();
		assertFalse(video.isPlaying());
		// While paused, seekTo must leave the position where it was; the short sleep gives any
		// background seek time to show.
		int at = video.getCurrentPosition();
		video.seekTo(50000);
		Thread.sleep(50);
		assertEquals(at, video.getCurrentPosition());

		// Clicking pause again resumes, and fast-forward then moves at least 15000 ms past the
		// paused position.
		video.controller.findViewById(R.id.pause).performClick();
		video.controller.findViewById(R.id.ffwd).performClick();
		assertTrue(video.getCurrentPosition() >= at + 15000);
		SeekBar bar = (SeekBar) video.controller.findViewById(R.id.mediacontroller_progress);
		// A user change of the seek bar to progress 998 moves playback far enough that it runs to
		// its end, leaving the position at the full duration.
		shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 998, true);
		waitFor(() -> !video.isPlaying());
		assertEquals(95000, video.getCurrentPosition());

		video.controller.findViewById(R.id.fullscreen).performClick();
		// Advancing the main looper 10 ms runs delayed work before isFinishing is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		assertTrue(video.isFinishing());
	}

	@Test
	public void playerMenuFavouritesCommentsAndRates() throws Exception {
		openCourse();
		CMVideoUI video = play("Team talk");
		// The controller's close button opens the player's popup menu instead of closing the
		// player.
		video.controller.findViewById(R.id.close).performClick();
		assertTrue(video.popupWindow.isShowing());
		video.popupWindow.getContentView().findViewById(R.id.home).performClick();
		assertEquals(video.getString(R.string.favorite_ok), ShadowToast.getTextOfLatestToast());
		video.popupWindow.getContentView().findViewById(R.id.rating).performClick();
		// The rating toast only appears after queued main-thread work runs.
		idle();
		assertEquals(video.getString(R.string.IDS_RATING_SUCCESS), ShadowToast.getTextOfLatestToast());
		video.popupWindow.getContentView().findViewById(R.id.right).performClick();
		// The comments entry leaves a CommentDialogFragment as the current detail fragment.
		assertTrue(CMGlobal.getInstance().mDetailFragment instanceof CommentDialogFragment);
	}

	@Test
	public void playerOpensTheDownloadedCopyAndFailsWithoutIt() throws Exception {
		login("demo", "alice", "alice123");
		// No local copy exists yet and the server lacks this id, so after a sleep and an idle the
		// player is still stopped with zero duration.
		CMVideoUI video = launch(CMVideoUI.class, player("none"));
		Thread.sleep(300);
		idle();
		assertFalse(video.isPlaying());
		assertEquals(0, video.getDuration());

		// A copy written under dld/download/<id>, with the filename extra naming that folder, lets
		// the second launch play; the file's text gives the 5000 ms duration asserted below.
		File copy = new File(CMGlobal.getInstance().GetDataDir(), "dld/download/none/talk.3ma");
		copy.getParentFile().mkdirs();
		Files.write(copy.toPath(), "3MA 5000\nstream".getBytes());
		video = launch(CMVideoUI.class, player("none").putExtra("filename", "none"));
		waitFor(video::isPlaying);
		assertEquals(5000, video.getDuration());
	}

	/** Opens a file that the server does not have. */
	private static Intent player(String id) {
		// The intent carries the audio/3ma type, a relative download url ending in the id, and the
		// id again as title.
		return new Intent(RuntimeEnvironment.getApplication(), CMVideoUI.class).putExtra("type", "audio/3ma")
				.putExtra("url", "/download/file?id=" + id).putExtra("title", id);
	}

	/** Logs in and opens the first course of the course tab: a page, a video and an audio. */
	private void openCourse() throws Exception {
		main = login("demo", "alice", "alice123");
		ListView list = (ListView) main.findViewById(R.id.list_view);
		// Skips null adapter items to reach the first course row; an adapter with no non-null item
		// runs past its end and throws.
		int k = 0;
		while (list.getAdapter().getItem(k) == null)
			k++;
		shadowOf(list).performItemClick(k);
		// Robolectric records started activities without running them, so the queued intent is
		// launched by hand.
		course = launch(DetailActivity.class, shadowOf(main).getNextStartedActivity());
	}

	/** Clicks the course's courseware row with this title and runs the player that it starts. */
	private CMVideoUI play(String title) {
		ListView wares = (ListView) course.findViewById(R.id.listView);
		int i = 0;
		// Stops at the first TBrowserItem whose title matches exactly; a title not in the list
		// runs off the end and throws.
		while (!(wares.getAdapter().getItem(i) instanceof TBrowserItem)
				|| !((TBrowserItem) wares.getAdapter().getItem(i)).GetTitle().equals(title))
			i++;
		shadowOf(wares).performItemClick(i);
		return launch(CMVideoUI.class, shadowOf(course).getNextStartedActivity());
	}

	/** The Apps tab's Downloads item. */
	private DetailActivity openDownloads() {
		((RadioGroup) main.findViewById(R.id.main_tab_group)).getChildAt(4).performClick();
		// Tab index 4 is the Apps tab; idle lets its fragment attach before its list is read.
		idle();
		ListView apps = (ListView) main.findViewById(R.id.app_details_company_listview);
		// Position 4 of the Apps list is clicked with no row view; in this data it is the
		// Downloads row.
		apps.performItemClick(null, 4, 4);
		return launch(DetailActivity.class, shadowOf(main).getNextStartedActivity());
	}

	/** Runs the main looper until c holds (the downloads and the player run on threads of their own). */
	private static void waitFor(BooleanSupplier c) throws Exception {
		// At most 500 rounds of idle plus a 10 ms sleep, about five seconds, then a final check so
		// a timeout fails the test.
		for (int i = 0; i < 500 && !c.getAsBoolean(); i++) {
			idle();
			Thread.sleep(10);
		}
		assertTrue(c.getAsBoolean());
	}
}
