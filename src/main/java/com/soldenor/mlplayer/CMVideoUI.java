/*
 * Hosts playback of one media URL on an SDL surface, driving the shared player utility and
 * exposing it to a MediaController through the MediaPlayerControl methods. onCreate requires a
 * logged-in session, initialises the utility (retrying once after Close), maps the intent's MIME
 * type to a numeric type code and opens the URL. Surface callbacks then hand the native surface to
 * the utility or detach it. Player events arrive through the list-change callbacks: a size report
 * computes the fitted video rectangle once per surface change, and a removal report stops
 * playback. A popup and the controller's close button offer back, right-hand and rating actions
 * through shared listener objects.
 */
package com.soldenor.mlplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.soldenor.mlplayer.business.CMGeneral;
import com.soldenor.mlplayer.business.CMSettings;
import com.soldenor.mlplayer.business.IMCommon.IMRatingListener;
import com.soldenor.mlplayer.business.IMCommon.IMUpdateDataListener;
import com.soldenor.mlplayer.ui.MediaController;
import com.soldenor.mlplayer.ui.MediaPlayerControl;

import org.libsdl.app.SDLActivity;
import org.libsdl.app.SDLSurface;

public class CMVideoUI extends SDLActivity implements SurfaceHolder.Callback,
		IMRatingListener, IMUpdateDataListener, ListChangeCallback,MediaPlayerControl
{

	MediaController controller = null;
	private CMPlayerUtility playerUtility = null;
	private boolean isLiveMode = false;
	PopupWindow popupWindow = null;
	private Bitmap bitmap = null;
	/**
	 * False until calculateVideoRect succeeds; surfaceChanged clears it so the rectangle is
	 * recomputed for the new surface size.
	 */
	private boolean sizeCalculated = false;
	/**
	 * Area of the surface, in surface pixels, that the video occupies; one instance is overwritten
	 * on each calculation.
	 */
	private Rect videoRect = new Rect();

	private Handler handler = new Handler();

	/**
	 * Fits a width by height video into the current surface size. It returns false and leaves
	 * sizeCalculated unchanged when any video or surface dimension is zero. Full screen mode 2
	 * stretches to the whole surface; any other mode keeps the aspect ratio and centres the video
	 * with bars on two sides.
	 */
	private boolean calculateVideoRect(int width, int height) {
		if (width == 0 || height == 0)
			return false;
		int actualWidth = mSurface.getWidth();
		int actualHeight = mSurface.getHeight();
		if (actualWidth == 0 || actualHeight == 0)
			return false;
		if (CMSettings.GetInstance().GetFullScreenMode() == 2) // fulllScreenMode
		{
			videoRect.left = 0;
			videoRect.right = actualWidth;
			videoRect.top = 0;
			videoRect.bottom = actualHeight;
		} else {
			// Video narrower than the surface: full height, centred horizontally. Example: 640x480
			// video on a 1920x1080 surface gives validWidth = 1080*640/480 = 1440, left =
			// (1920-1440)/2 = 240, right = 1680.
			if (width * 1.0 / height < actualWidth * 1.0 / actualHeight) {
				int validWidth = (actualHeight * width / height);
				videoRect.left = (actualWidth - validWidth) / 2;
				videoRect.right = videoRect.left + validWidth;
				videoRect.top = 0;
				videoRect.bottom = actualHeight;
			} else {
				// Video as wide or wider: full width, centred vertically. Example: 1920x800 video
				// on 1280x720 gives validHeigth = 1280*800/1920 = 533, top = (720-533)/2 = 93,
				// bottom = 626.
				int validHeigth = actualWidth * height / width;
				videoRect.left = 0;
				videoRect.right = actualWidth;
				videoRect.top = (actualHeight - validHeigth) / 2;
				videoRect.bottom = videoRect.top + validHeigth;
			}
		}
		sizeCalculated = true;
		return true;
	}

	/**
	 * Uses findViewById, so it must run after setContentView; mSurface is assigned first because
	 * the surface callback and the controller anchor both need it.
	 */
	private void initViews() {
		mSurface = (SDLSurface) this.findViewById(R.id.sdl_surface);

		// Play mode 1 is treated as live; any other mode is not.
		if (CMSettings.GetInstance().GetPlayMode() == 1)
			isLiveMode = true;
		else
			isLiveMode = false;

		ImageButton backBtn = (ImageButton) this.findViewById(R.id.home);
		if (backBtn != null)
			backBtn.setOnClickListener(backClickListener);

		ImageButton favoriteBtn = (ImageButton) this.findViewById(R.id.right);
		if (favoriteBtn != null)
			favoriteBtn.setOnClickListener(rightClickListener);

		mSurface.getHolder().addCallback(this);
		// A fresh controller is built each time this runs, bound to this activity as its player
		// and anchored to the surface.
		controller = null;
		controller = new MediaController(this);
		controller.setMediaPlayer(this);
		controller.setAnchorView(mSurface);

		initPopup();
		
		// The close button is looked up inside the controller's view, so the controller must exist
		// before this line.
		ImageButton closeBtn = (ImageButton) controller.findViewById(R.id.close);
		closeBtn.setOnClickListener( new PopupToggleListener(this));
	}

	/**
	 * Builds the popup from R.layout.popup with its background at alpha 230 of 255, wrapping its
	 * content; it is focusable and outside-touchable, with a transparent ColorDrawable as
	 * background.
	 */
	private void initPopup() {
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.popup, null);
		view.getBackground().setAlpha(230);
		popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(0));
		Button backBtn = (Button) view.findViewById(R.id.home);
		if (backBtn != null)
			backBtn.setOnClickListener(backClickListener);

		Button favoriteBtn = (Button) view.findViewById(R.id.right);
		if (favoriteBtn != null)
			favoriteBtn.setOnClickListener(rightClickListener);

		Button ratingBtn = (Button) view.findViewById(R.id.rating);
		// The rating button starts selected when the global item data is flagged selected, and its
		// listener receives the same flag.
		boolean bFavorite = CMGlobal.getInstance().mWmlUIData.selected;
		if (bFavorite == true)
			ratingBtn.setSelected(true);
		
		if (ratingBtn != null)
			ratingBtn.setOnClickListener(new RatingClickListener2(this,bFavorite) );

	}

	/**
	 * These listeners are built once with this activity and shared by the toolbar and the popup
	 * buttons.
	 */
	View.OnClickListener backClickListener = new FavoriteClickListener3(this);

	View.OnClickListener rightClickListener = new CoursewareClickListener2(this);

	View.OnClickListener menuClickListener = new BackClickListener4(this);

	android.support.v4.app.FragmentManager.OnBackStackChangedListener fragmentCallback = new BackStackListener(this);

	/**
	 * Restores the controller's default state once the fragment back stack is empty.
	 */
	void onBackStackEmpty() {
		controller.showDefault();
	}

	@Override
	public void OnUpdateDataFinish(int nID) {
	}

	@Override
	public void OnUpdateDataProgress(int progress) {
	}

	@Override
	public void OnRating(int like, int nID) {
		// Only nID 0 shows the success toast; other values are ignored.
		if (nID == 0)
			Toast.makeText(this, getString(R.string.IDS_RATING_SUCCESS), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏系统状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.video_main);
		boolean bLogin = CMGlobal.getInstance().mLoginUIData.loggedIn;
		// Without a login the player is never set up, so playerUtility stays null and every
		// null-guarded control method returns its default.
		if (!bLogin) {

			CMGlobal.getInstance().BackToLogin(this);
		} else {
			playerUtility = CMGlobal.getInstance().GetPlayUtility();
			if (playerUtility != null) {
				initViews();
				playerUtility.SetObserver(this);
				// If Init fails the utility is closed and initialised once more; a second failure
				// returns before any URL is opened.
				if (playerUtility.Init() == false) {
					playerUtility.Close();
					boolean bInit = playerUtility.Init();
					if (bInit == false)
						return;
				}
				String sType = this.getIntent().getExtras().getString("type");
				String sUrl = this.getIntent().getExtras().getString("url");
				String sFileName = this.getIntent().getExtras().getString("filename");
				String title = this.getIntent().getExtras().getString("title");
				controller.setTitle(title);
				// Type mapping: "video/3mv" gives 2, "audio/3ma" gives 5, "audio/aac" gives 12,
				// any other type stays 0; comparison ignores case.
				int nType = 0;
				if (sType.equalsIgnoreCase("video/3mv")) {
					nType = 2;
				} else if (sType.equalsIgnoreCase("audio/3ma")) {
					nType = 5;
				} else if (sType.equalsIgnoreCase("audio/aac")) {
					nType = 12;
				}
				CMGeneral general = new CMGeneral();
				// The URL is rewritten by FormatUrlBySID before opening.
				sUrl = general.FormatUrlBySID(sUrl);
				// A missing filename is passed on as an empty string.
				if (sFileName != null)
					playerUtility.OpenUrl(sUrl, nType, sFileName);
				else
					playerUtility.OpenUrl(sUrl, nType, "");
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the player only when the activity is really finishing, so a destroy for a
		// configuration change leaves it open.
		if(this.isFinishing() && playerUtility != null)
			playerUtility.Close();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Forces the next size report from the player to recompute the video rectangle.
		sizeCalculated = false;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		controller.setEnabled(true);
		if (playerUtility != null) {
			holder.setKeepScreenOn(true);
			// The surface is handed over with its current view size, and the screen is kept on
			// while it exists.
			playerUtility.SetSurface(holder.getSurface(), mSurface.getWidth(),
					mSurface.getHeight());
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		controller.setEnabled(false);
		controller.hide();
		if (playerUtility != null) {
			// Detaches the surface by passing null and a 0x0 size.
			playerUtility.SetSurface(null, 0, 0);
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (playerUtility != null) {
			// Leaving the screen stops playback rather than pausing it.
			playerUtility.Stop();
		}

	}


	@Override
	public void notifyChanged() {
		
	}

	@Override
	public void notifyItemsMoved(int[] data, int width, int height) {
		// Only the first size report after a surface change computes the rectangle; if it fails on
		// a zero dimension, sizeCalculated stays false and the next report retries.
		if (sizeCalculated == false) {
			if (calculateVideoRect(width, height) == false) {
			}
		}
		
	}

	@Override
	public void notifyItemRemoved(int result) {
		if (playerUtility != null) {
			playerUtility.Stop();
		}
	}

	@Override
	public void notifyItemRangeInserted(int arg0, int arg1) {
		
	}

	@Override
	public void notifyItemRangeChanged(int arg0, int arg1) {
		
	}

	@Override
	public int getBufferPercentage() {
		// No buffering figure is available, so the controller always sees 0.
		return 0;
	}

	@Override
	public int getCurrentPosition() {
		if(playerUtility != null)
			return playerUtility.GetPosition();
		return 0;
	}

	@Override
	public int getDuration() {
		if(playerUtility != null)
			return playerUtility.Duration();
		return 0;
	}

	@Override
	public boolean isPlaying() {
		if(playerUtility != null)
			return playerUtility.IsPlaying();
		return false;
	}

	@Override
	public void pause() {
		if(playerUtility != null)
		{
			// The manual-pause flag is set before pausing and cleared again in start().
			playerUtility.SetManuPause(true);
			playerUtility.Pause();
		}
	}

	@Override
	public void seekTo( int nPlace ) {
		// Seeks only while playing and with a positive known duration; otherwise the request is
		// dropped.
		if(playerUtility != null && playerUtility.IsPlaying() && playerUtility.Duration() > 0 )
			playerUtility.SetPosition(nPlace);
	}

	@Override
	public void start() {
		if(playerUtility != null)
		{
			playerUtility.SetManuPause(false);
			playerUtility.Play();
		}
	}

	@Override
	public void toggleFullScreen() {
		controller.hide();
		// Hides the controller first, then runs VideoFinishRunnable 10 ms later on this activity's
		// handler.
		handler.postDelayed(new VideoFinishRunnable(this),10);
	}


}
