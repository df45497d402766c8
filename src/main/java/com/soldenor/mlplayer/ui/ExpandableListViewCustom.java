/*
 * Adds a pull-down refresh header to an ExpandableListView. init inflates the header, measures it
 * and hides it behind a negative top padding equal to its height. Once setonRefreshListener has a
 * non-null listener, onTouchEvent follows a vertical drag from the list top and moves the header
 * by a third of the drag. It switches the state among DEFAULT, RELEASE_TO_REFRESH and
 * PULL_TO_REFRESH, and updateHeaderState redraws the header after each switch. Lifting in
 * PULL_TO_REFRESH enters REFRESHING and calls the listener, and the header stays open until
 * updateRefreshTime is called.
 */
package com.soldenor.mlplayer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soldenor.mlplayer.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ExpandableListViewCustom extends ExpandableListView implements AbsListView.OnScrollListener {
	/**
	 * Y of the touch that began the current drag; every pull distance is moveY minus this value.
	 */
	private int downY;

	/**
	 * Written only by onScroll; drag tracking starts only while it is 0, the header's position.
	 */
	private int firstVisibleItem;

	/**
	 * True from the first press or move seen at the top until ACTION_UP, so downY is captured once
	 * per gesture and not moved mid-drag.
	 */
	private boolean isDragging;

	private final static int STATUS_PULL_TO_REFRESH = 0;
	private final static int STATUS_RELEASE_TO_REFRESH = 1;
	private final static int STATUS_REFRESHING = 2;
	private final static int STATUS_DEFAULT = 3;
	private final static int STATUS_LOADING = 4;
	/**
	 * 记录下拉刷新状态
	 */
	private int state;

	private RotateAnimation rotateUp;
	private RotateAnimation rotateDown;

	private LayoutInflater inflater;

	private LinearLayout headerView;
	private TextView statusText;
	private TextView timeText;
	private ProgressBar progressBar;
	private ImageView arrowImage;
	/**
	 * Natural header height: the hidden padding in DEFAULT and, times three, the drag needed to
	 * reach PULL_TO_REFRESH.
	 */
	private int headerHeight;
	private int headerWidth;

	private ExpandableRefreshListener listener;

	/**
	 * Set on entering PULL_TO_REFRESH so that falling back into RELEASE_TO_REFRESH plays
	 * rotateDown and turns the arrow back; cleared once used and on ACTION_UP.
	 */
	private boolean needRotate;

	/**
	 * 是否使能下拉刷新
	 */
	private boolean refreshEnabled;

	public ExpandableListViewCustom(Context context) {
		super(context);
		init(context);
	}

	public ExpandableListViewCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		inflater = LayoutInflater.from(context);
		// Inflated without a parent, the header has no layout params yet, so measureHeader falls
		// back to MATCH_PARENT by WRAP_CONTENT.
		headerView = (LinearLayout) inflater.inflate(R.layout.pull_to_refresh_header, null);
		arrowImage = (ImageView) headerView.findViewById(R.id.arrow);
		arrowImage.setMinimumWidth(70);
		arrowImage.setMinimumHeight(50);
		progressBar = (ProgressBar) headerView.findViewById(R.id.pull_to_refresh_progress);
		statusText = (TextView) headerView.findViewById(R.id.state_tv);
		timeText = (TextView) headerView.findViewById(R.id.time_tv);

		// 因为在onTouch事件中没办法getHeight，此处应用了一个技巧，就是先主动的measure
		// 一下,然后拿到Height值，由于header是一个LinearLayout布局文件，所以此处的Width和
		// Height会是layout文件的Dimension的一个集合值，如果是一个具体的View，此处调用的是具体的set
		// Height后返回的值
		measureHeader(headerView);
		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();

		// 此处是具体的headerView的高度，就是後面把headerView加到了ListView的头部，一开始是不显示的，
		// setPadding(左，上，右，下)可以結合着内容理解，我这里上设为负数就体现着这个headerView開始时的高度就看不到
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();

		// Added as a non-selectable header at position 0, so it is not reported as a clickable
		// item.
		addHeaderView(headerView, null, false);

		// Half turn about the arrow's centre; fillAfter keeps the turned pose after the run
		// instead of snapping back.
		rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setInterpolator(new LinearInterpolator());
		// 设置动画持续时间
		rotateUp.setDuration(250);
		rotateUp.setFillAfter(true);

		rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setInterpolator(new LinearInterpolator());
		// 设置动画持续时间
		rotateDown.setDuration(200);
		rotateDown.setFillAfter(true);

		state = STATUS_DEFAULT;

		refreshEnabled = false;
	}

	private void measureHeader(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A fixed positive height is used exactly; otherwise UNSPECIFIED lets the header take its
		// content height, and the width is measured without a real constraint.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}

		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * Redraws only for whatever state already holds, so each state change assigns state first and
	 * then calls this.
	 */
	private void updateHeaderState() {
		switch (state) {
		case STATUS_PULL_TO_REFRESH:
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
			timeText.setVisibility(View.VISIBLE);

			arrowImage.clearAnimation();
			arrowImage.startAnimation(rotateUp);

			statusText.setText(R.string.pull_to_refresh_release_label);
			break;

		case STATUS_RELEASE_TO_REFRESH:
			progressBar.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
			timeText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);

			// 是由RELEASE_To_REFRESH状态转变来的
			if (needRotate) {
				needRotate = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateDown);
			}

			statusText.setText(R.string.pull_to_refresh);
			break;

		case STATUS_REFRESHING:
			// Zero top padding shows the header at its full measured height while the refresh
			// runs.
			headerView.setPadding(0, 0, 0, 0);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			statusText.setText(R.string.pull_to_refresh_refreshing_label);
			timeText.setVisibility(View.VISIBLE);
			break;
		case STATUS_DEFAULT:
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			ImageCache.getInstance().displayImage(arrowImage, null, R.drawable.refresh_bg);
			statusText.setText(R.string.pull_to_refresh);
			timeText.setVisibility(View.VISIBLE);
			break;
		}
	}

	private void notifyRefresh() {
		if (listener != null) {
			listener.onRefresh();
		}
	}

	/**
	 * Stamps the time with SimpleDateFormat's default pattern for the default locale. It is also
	 * the only place this class leaves REFRESHING, so it must be called when the refresh work ends
	 * for the header to close.
	 */
	public void updateRefreshTime() {
		SimpleDateFormat format = new SimpleDateFormat();
		String dateTime = format.format(new Date());
		timeText.setText(getResources().getString(R.string.last_refresh_time) + dateTime);
		if (state == STATUS_REFRESHING) {
			state = STATUS_DEFAULT;
			updateHeaderState();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem_, int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem_;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (refreshEnabled) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				// Only a press while the header row is first visible starts a drag; presses lower
				// in the list are left to normal scrolling.
				if (firstVisibleItem == 0 && !isDragging) {
					isDragging = true;
					downY = (int) event.getY();
				}

				break;

			case MotionEvent.ACTION_MOVE:
				int moveY = (int) event.getY();

				// 这块主要是防止在刷新的时候拉动listview
				if (!isDragging && firstVisibleItem == 0) {
					isDragging = true;
					downY = moveY;
				}

				// 正在刷新的时候触摸移动
				if (state == STATUS_REFRESHING) {

				} else if (isDragging && state != STATUS_LOADING) {
					// 下拉到可以进入RELEASE_TO_REFRESH的状态
					if (state == STATUS_PULL_TO_REFRESH) {
						// Keeps the list at its first row so the drag resizes the header instead
						// of scrolling the rows.
						setSelection(0);
						// 往上推了，推到了屏幕足够掩盖head的程度，但是还没有推到全部掩盖的地步
						if ((moveY - downY) / 3 < headerHeight && (moveY - downY) > 0) {
							state = STATUS_RELEASE_TO_REFRESH;
							updateHeaderState();
						}
						// 一下子推到顶
						else if (moveY - downY <= 0) {
							state = STATUS_DEFAULT;
							updateHeaderState();
						}
					}

					// 松开刷新状态
					if (state == STATUS_RELEASE_TO_REFRESH) {
						setSelection(0);

						// 往下拉了，或者还没有推到全部掩盖的地步
						if ((moveY - downY) / 3 >= headerHeight) {
							state = STATUS_PULL_TO_REFRESH;
							needRotate = true;
							updateHeaderState();
						}
						// 一下子推到顶
						else if (moveY - downY <= 0) {
							state = STATUS_DEFAULT;
							updateHeaderState();
						}
					}

					// 由done或者下拉刷新状态转变到松开刷新
					if (state == STATUS_DEFAULT && (moveY - downY) > 0) {
						state = STATUS_RELEASE_TO_REFRESH;
						updateHeaderState();
					}

					// 更新headView的size
					if (state == STATUS_RELEASE_TO_REFRESH) {

						// Example with headerHeight 60 and a 90 px drag: padding is -60 + 30 =
						// -30, so half the header shows.
						headerView.setPadding(0, -1 * headerHeight + (moveY - downY) / 3, 0, 0);
					}

					// 更新headView的paddingTop
					if (state == STATUS_PULL_TO_REFRESH) {
						// Example with headerHeight 60 and a 240 px drag: padding is 80 - 60 = 20,
						// the whole header plus 20 px above it.
						headerView.setPadding(0, (moveY - downY) / 3 - headerHeight, 0, 0);
					}
				}

				break;

			case MotionEvent.ACTION_UP: {
				// Once refreshing, the header stays visible until updateRefreshTime returns state
				// to DEFAULT.
				if (state != STATUS_REFRESHING && state != STATUS_LOADING) {
					if (state == STATUS_DEFAULT) {
						// 什么都不做
					}
					// Lifted before the threshold: hide the header without refreshing.
					if (state == STATUS_RELEASE_TO_REFRESH) {
						state = STATUS_DEFAULT;
						updateHeaderState();

					}

					// Lifted past the threshold: show the refreshing look first, then call the
					// listener.
					if (state == STATUS_PULL_TO_REFRESH) {
						state = STATUS_REFRESHING;
						updateHeaderState();
						notifyRefresh();
					}
				}

				isDragging = false;
				needRotate = false;
			}
				break;
			}
		}

		// The base class always receives the event too, so list scrolling, group expansion and
		// clicks keep working.
		return super.onTouchEvent(event);
	}

	/**
	 * Every expandable adapter set here updates the refresh time first.
	 */
	public void setAdapter(ExpandableListAdapter adapter) {
		updateRefreshTime();
		super.setAdapter(adapter);
	}

	/**
	 * 设置刷新事件监听器
	 * 
	 * @param listener_
	 *            刷新事件监听器
	 */
	public void setonRefreshListener(ExpandableRefreshListener listener_) {
		// A null listener turns pull handling off entirely; a non-null one turns it on.
		this.listener = listener_;
		if (listener != null) {
			refreshEnabled = true;
		} else {
			refreshEnabled = false;
		}
	}

}
