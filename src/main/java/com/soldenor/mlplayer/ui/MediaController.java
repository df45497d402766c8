/*
 * Shows playback controls for a MediaPlayerControl as a separate translucent window laid over an
 * anchor view, and keeps the progress bar, time labels and play/pause image in step with the
 * player. setAnchorView inflates the controls and binds their listeners, setMediaPlayer supplies
 * the player, show adds the window and starts a once-per-second progress refresh through the
 * handler, and hide removes it. The helper listener classes in this package act on the
 * package-visible fields player, dragging, showing, handler and currentTimeView. The window hides
 * itself after the timeout given to show, and touches, keys and button presses call show again to
 * push that timeout back.
 */
package com.soldenor.mlplayer.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soldenor.mlplayer.R;

import java.util.Formatter;
import java.util.Locale;

public class MediaController extends FrameLayout {
	/**
	 * Set through setMediaPlayer; show, the key handling and the button listeners read it without
	 * a null check, so it must be set before the controls are used.
	 */
	MediaPlayerControl player;
	/**
	 * dragging is true while the user holds the seek bar, so progress updates leave the thumb
	 * alone; showing is true while this view is added to the window manager.
	 */
	boolean dragging, showing;
	private Context context;
	private Window window;
	private WindowManager windowManager;
	private boolean hideButtons, showAllButtons;
	private View anchor;
	private ProgressBar progressBar;
	TextView currentTimeView;
	private TextView durationView;
	/**
	 * Shared by formatTime; the Formatter writes into this builder, which is cleared before each
	 * call.
	 */
	StringBuilder formatBuilder;
	Formatter formatter;
	private ImageButton pauseButton, rewindButton, fastForwardButton;
	private ImageButton nextButton, prevButton, fullscreenButton;
	private View.OnClickListener nextListener, prevListener;
	private View root;
	/**
	 * Kept so the title survives a later re-inflation in bindViews.
	 */
	String title;
	private boolean buttonsVisible;
	private TextView titleView;
	private View.OnTouchListener touchListener = new MediaControllerTouchListener(
			this);
	/**
	 * Message 1 hides the controls and message 2 refreshes progress; MediaControllerHandler
	 * decides what each one does.
	 */
	Handler handler = new MediaControllerHandler(this);
	private View.OnClickListener playPauseListener = new ToggleClickListener(
			this);
	private SeekBar.OnSeekBarChangeListener seekListener = new SeekBarListener(this);

	public MediaController(Context context) {
		super(context);
		this.context = context;
		buttonsVisible = true;
		initWindow();
	}

	/**
	 * Looks up each control in the inflated layout and wires it to its listener; a control missing
	 * from the layout is skipped, except the title view, which is expected to exist.
	 */
	private void bindViews(View view) {
		pauseButton = (ImageButton) view.findViewById(R.id.pause);
		if (pauseButton != null) {
			pauseButton.requestFocus();
			pauseButton.setOnClickListener(playPauseListener);
		}

		fastForwardButton = (ImageButton) view.findViewById(R.id.ffwd);
		if (fastForwardButton != null) {
			fastForwardButton.setOnClickListener(forwardListener);
			if (!hideButtons) {
				fastForwardButton.setVisibility(buttonsVisible ? View.VISIBLE
						: View.GONE);
			}
		}

		rewindButton = (ImageButton) view.findViewById(R.id.rew);
		if (rewindButton != null) {
			rewindButton.setOnClickListener(rewindListener);
			if (!hideButtons) {
				rewindButton.setVisibility(buttonsVisible ? View.VISIBLE
						: View.GONE);
			}
		}

		nextButton = (ImageButton) view.findViewById(R.id.next);
		if (nextButton != null && !hideButtons && !showAllButtons) {
			nextButton.setVisibility(View.GONE);
		}

		prevButton = (ImageButton) view.findViewById(R.id.prev);
		if (prevButton != null && !hideButtons && !showAllButtons) {
			prevButton.setVisibility(View.GONE);
		}

		progressBar = (ProgressBar) view.findViewById(R.id.mediacontroller_progress);
		if (progressBar != null) {
			if (progressBar instanceof SeekBar) {
				SeekBar seeker = (SeekBar) progressBar;
				seeker.setOnSeekBarChangeListener(seekListener);
			}
			// The bar works in thousandths, so updateProgress and SeekBarListener both scale
			// between milliseconds and the range 0 to 1000.
			progressBar.setMax(1000);
		}

		fullscreenButton = (ImageButton) view.findViewById(R.id.fullscreen);
		if (fullscreenButton != null) {
			fullscreenButton.setOnClickListener(fullscreenListener);
		}

		titleView = (TextView) view.findViewById(R.id.video_title);
		titleView.setText(title);

		durationView = (TextView) view.findViewById(R.id.time);
		currentTimeView = (TextView) view.findViewById(R.id.time_current);
		formatBuilder = new StringBuilder();
		formatter = new Formatter(formatBuilder, Locale.getDefault());
		updateNavButtons();
	}

	/**
	 * Whole seconds are shown as M:SS with hours only when needed, e.g. 3725000 ms gives 1:02:05
	 * and 65000 ms gives 01:05.
	 */
	final String formatTime(int timeMs) {
		int totalSeconds = timeMs / 1000;

		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;

		// The Formatter appends to the shared builder, so it is cleared first or the previous time
		// would be kept in front.
		formatBuilder.setLength(0);
		if (hours > 0)
			return formatter.format("%d:%02d:%02d", hours, minutes, seconds)
					.toString();
		return formatter.format("%02d:%02d", minutes, seconds).toString();
	}

	private void initWindow() {
		windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// The context must be an Activity, since its window is needed here and any other context
		// type fails this cast.
		window = ((Activity) context).getWindow();
		// Makes the hardware volume keys adjust the music stream while this activity is in front.
		window.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		setOnTouchListener(touchListener);
		setFocusable(true);
		setFocusableInTouchMode(true);
		setDescendantFocusability(MediaController.FOCUS_AFTER_DESCENDANTS);
		requestFocus();
	}

	private View.OnClickListener rewindListener = new RewindClickListener(this);

	private View.OnClickListener forwardListener = new ForwardClickListener(
			this);

	private OnClickListener fullscreenListener = new FullscreenClickListener(
			this);

	/**
	 * Pushes the player's position into the bar and labels and returns that position in ms, or 0
	 * when there is no player or the user is dragging.
	 */
	final int updateProgress() {
		if (player == null || dragging)
			return 0;
		int position = player.getCurrentPosition();
		int duration = player.getDuration();
		if (progressBar != null) {
			if (duration > 0) {
				// Position 30000 of duration 120000 gives 1000 * 30000 / 120000 = 250; the long
				// arithmetic keeps 1000 * position from overflowing int on long media.
				long pos = (long) 1000L * position / duration;
				progressBar.setProgress((int) pos);
			}
			int percent = player.getBufferPercentage();
			// The buffer percentage is scaled by 10 to the 0 to 1000 range, e.g. 40 percent
			// becomes 400.
			progressBar.setSecondaryProgress((int) ((long) 10 * percent));
		}

		if (durationView != null)
			durationView.setText(formatTime(duration));
		if (currentTimeView != null)
			currentTimeView.setText(formatTime(position));
		return position;
	}

	/**
	 * Finds the button in the current root each time and swaps the image by the player's state,
	 * pause while playing and play otherwise; it does nothing before the layout is inflated.
	 */
	final void updatePauseButton() {
		if (root == null)
			return;

		ImageButton pauseButton = (ImageButton) root.findViewById(R.id.pause);
		if (pauseButton != null) {
			if (player.isPlaying()) {
				ImageCache.getInstance().displayImage(pauseButton, null,
						R.drawable.pause);
			} else {
				ImageCache.getInstance().displayImage(pauseButton, null,
						R.drawable.play);
			}
		}
	}

	/**
	 * Toggles playback, then refreshes the button so its image matches the new state.
	 */
	final void doPauseResume() {
		if (player.isPlaying()) {
			player.pause();
		} else {
			player.start();
		}
		updatePauseButton();
	}

	/**
	 * Next and previous stay disabled until a listener is present, and a null listener clears the
	 * click handler.
	 */
	private void updateNavButtons() {
		if (nextButton != null) {
			nextButton.setOnClickListener(nextListener);
			nextButton.setEnabled(nextListener != null);
		}
		if (prevButton != null) {
			prevButton.setOnClickListener(prevListener);
			prevButton.setEnabled(prevListener != null);
		}
	}

	/**
	 * Inflates a fresh layout each call and keeps it in root, which updatePauseButton and
	 * onFinishInflate use later.
	 */
	protected View makeControllerView() {
		LayoutInflater inflate = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		root = inflate.inflate(R.layout.mediacontroller, null);

		bindViews(root);

		return root;
	}

	/**
	 * Adds this view as an application window over the anchor the first time, then shows the
	 * current play state, starts the progress refresh and schedules a hide after timeout ms.
	 */
	public void show(int timeout) {
		// The showing flag stops a second addView of the same view; without an anchor nothing is
		// added, but the refresh and hide timer are still set.
		if (!showing && anchor != null) {
			updateProgress();
			int tWidth = anchor.getWidth();
			int tHeight = anchor.getHeight();
			int[] location = new int[2];
			anchor.getLocationOnScreen(location);

			WindowManager.LayoutParams tParams = new WindowManager.LayoutParams();
			tParams.gravity = Gravity.TOP;
			tParams.width = tWidth;
			tParams.height = tHeight;
			tParams.x = 0;
			// Placed at the anchor's vertical screen position with its width and height, so the
			// controls cover exactly the anchor.
			tParams.y = location[1];
			tParams.format = PixelFormat.TRANSLUCENT;
			tParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
			tParams.flags |= WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM;
			tParams.token = null;
			tParams.windowAnimations = 0;
			windowManager.addView(this, tParams);
			showing = true;
		}
		updatePauseButton();
		// Starts the refresh loop; MediaControllerHandler keeps it going only while the controls
		// are shown and the media plays.
		handler.sendEmptyMessage(2);
		Message msg = handler.obtainMessage(1);
		// A timeout of 0 keeps the controls up; otherwise any earlier pending hide is dropped so
		// only the newest timeout counts.
		if (timeout != 0) {
			handler.removeMessages(1);
			handler.sendMessageDelayed(msg, timeout);
		}
	}

	public void showDefault() {
		show(3000);
	}

	/**
	 * Stops the progress loop and removes the window; a second hide returns early on the showing
	 * flag.
	 */
	public void hide() {
		if (anchor == null || !showing)
			return;
		try {
			handler.removeMessages(2);
			windowManager.removeView(this);
		} catch (IllegalArgumentException ex) {
			Log.w("MediaController", "already removed");
		}
		showing = false;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		// Only the first down event counts, so holding a key does not toggle playback over and
		// over.
		boolean uniqueDown = event.getRepeatCount() == 0
				&& KeyEvent.ACTION_DOWN == event.getAction();
		// headset hook, play/pause, space
		if (uniqueDown && (keyCode == 79 || keyCode == 85 || keyCode == 62)) {
			doPauseResume();
			show(3000);
			return true;
		} else if (keyCode == 86) {
			// media stop
			if (player.isPlaying()) {
				player.pause();
				updatePauseButton();
			}
			return true;
		} else if (keyCode == 25 || keyCode == 24) {
			// volume keys
			return super.dispatchKeyEvent(event);
		} else if (keyCode == 4 || keyCode == 82) {
			// back, menu
			hide();
			// Back and menu are consumed here after hiding the controls, so they do not reach the
			// activity.
			return true;
		} else {
			// Any other key keeps the controls visible for three more seconds, then is handled
			// normally.
			show(3000);
			return super.dispatchKeyEvent(event);
		}
	}

	@Override
	public void onFinishInflate() {
		// Rebinds only when a layout was already inflated through setAnchorView.
		if (root != null)
			bindViews(root);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touching the controls window never hides it; the event is consumed and the timeout
		// restarts.
		show(3000);
		return true;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent event) {
		show(3000);
		// Returns false so trackball motion still reaches other handlers after the timeout
		// restarts.
		return false;
	}

	/**
	 * Must be called before show, which does nothing visible without an anchor; the anchor also
	 * gets the toggle touch listener.
	 */
	public void setAnchorView(View view) {
		anchor = view;
		anchor.setOnTouchListener(touchListener);
		FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(-1,
				-1);
		// Earlier children are removed so a repeated call replaces the controls instead of
		// stacking a second layout.
		removeAllViews();
		View v = makeControllerView();
		addView(v, frameParams);
	}

	@Override
	public void setEnabled(boolean enabled) {
		if (pauseButton != null)
			pauseButton.setEnabled(enabled);
		if (fastForwardButton != null)
			fastForwardButton.setEnabled(enabled);
		if (rewindButton != null)
			rewindButton.setEnabled(enabled);
		if (nextButton != null)
			nextButton.setEnabled(enabled && nextListener != null);
		if (prevButton != null)
			prevButton.setEnabled(enabled && prevListener != null);
		if (progressBar != null)
			progressBar.setEnabled(enabled);
		super.setEnabled(enabled);
	}

	/**
	 * Refreshes the play/pause image at once if the layout already exists.
	 */
	public void setMediaPlayer(MediaPlayerControl player) {
		this.player = player;
		updatePauseButton();
	}

	/**
	 * Shown at once when the views are bound already, else when they are bound.
	 */
	public void setTitle(String title) {
		this.title = title;
		if (titleView != null)
			titleView.setText(title);
	}
}
