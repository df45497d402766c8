/*
 * ListView with a pull-down refresh header. init inflates the header, hides it behind a negative
 * top padding and registers the list as its own scroll listener so onScroll keeps firstVisibleItem
 * current. With a listener set, onTouchEvent turns a vertical drag from the top into DEFAULT,
 * RELEASE_TO_REFRESH and PULL_TO_REFRESH, moving the header by a third of the drag. Lifting in
 * PULL_TO_REFRESH enters REFRESHING, which beginRefreshing also enters from code, and every touch
 * is swallowed until finishRefreshing. onInterceptTouchEvent lets mostly horizontal moves pass to
 * the rows.
 */
package com.soldenor.mlplayer.ui;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soldenor.mlplayer.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 可以下拉刷新的ListView
 */
public class ListViewCustom extends ListView implements AbsListView.OnScrollListener {

	private static final int STATUS_PULL_TO_REFRESH = 0;
	private static final int STATUS_RELEASE_TO_REFRESH = 1;
	private static final int STATUS_REFRESHING = 2;
	private static final int STATUS_DEFAULT = 3;
	private static final int STATUS_LOADING = 4;

	/**
	 * Pull tracking starts only while this is 0, the header's position.
	 */
	private int firstVisibleItem;
	/**
	 * Set by the first press or move seen at the top and cleared on ACTION_UP, so downTouchY is
	 * fixed once per gesture.
	 */
	private boolean isDragging;
	/**
	 * Natural header height: the hidden padding in DEFAULT and, times three, the drag needed to
	 * reach PULL_TO_REFRESH.
	 */
	private int headerHeight;
	/**
	 * 下拉刷新的headerView
	 */
	private LinearLayout headerView;
	/**
	 * header中的空占位View，设置适配器时隐藏
	 */
	View placeholderView = null;
	/**
	 * headerView的状态显示
	 */
	private TextView statusText;
	/**
	 * headerView的时间显示
	 */
	private TextView timeText;

	private ProgressBar progressBar;

	private ImageView arrowImage;
	/**
	 * 按下Y坐标，上一个事件点Y坐标
	 */
	private int downTouchY;

	/**
	 * 记录下拉刷新状态
	 */
	private int state;
	/**
	 * 动画，逆时针旋转
	 */
	private RotateAnimation rotateUp;
	/**
	 * 动画，顺时针旋转
	 */
	private RotateAnimation rotateDown;
	/**
	 * 用于加载headerView
	 */
	private LayoutInflater inflater;

	/**
	 * 刷新监听器
	 */
	private ListLoadCallback listener;
	/**
	 * 需要转动动画
	 */
	private boolean needRotate;
	/**
	 * 是否使能下拉刷新
	 */
	private boolean refreshEnabled;

	public ListViewCustom(Context context) {
		super(context);
		init(context);
	}

	public ListViewCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 初始化刷新的各种准备动作
	 * 
	 * @param context
	 *            上下文
	 */
	private void init(Context context) {
		// The paging slop is the distance onInterceptTouchEvent waits for before judging a move's
		// direction.
		touchSlop = ViewConfigurationCompat
				.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
		inflater = LayoutInflater.from(context);
		headerView = (LinearLayout) inflater.inflate(
				R.layout.pull_to_refresh_header, null);
		// setOnClickListener marks the view clickable even for null, so taps on the header are
		// consumed by the header itself.
		headerView.setOnClickListener(null);

		arrowImage = (ImageView) headerView
				.findViewById(R.id.arrow);
		arrowImage.setMinimumWidth(50);
		arrowImage.setMinimumHeight(40);
		progressBar = (ProgressBar) headerView
				.findViewById(R.id.pull_to_refresh_progress);
		statusText = (TextView) headerView.findViewById(R.id.state_tv);
		timeText = (TextView) headerView.findViewById(R.id.time_tv);

		// 因为在onTouch事件中没办法getHeight，此处应用了一个技巧，就是先主动的measure
		// 一下,然后拿到Height值，由于header是一个LinearLayout布局文件，所以此处的Width和
		// Height会是layout文件的Dimension的一个集合值，如果是一个具体的View，此处调用的是具体的set
		// Height后返回的值
		measureHeader(headerView);
		headerHeight = headerView.getMeasuredHeight();

		// 此处是具体的headerView的高度，就是後面把headerView加到了ListView的头部，一开始是不显示的，
		// setPadding(左，上，右，下)可以結合着内容理解，我这里上设为负数就体现着这个headerView開始时的高度就看不到
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();

		// Goes through the override below, so placeholderView is looked up inside the pull header
		// as soon as it is added.
		addHeaderView(headerView);// 加载headerView
		setOnScrollListener(this);// 默认不处理任何滚动，只更新第一个可见的item

		rotateUp = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateUp.setInterpolator(new LinearInterpolator());
		// 设置动画持续时间
		rotateUp.setDuration(250);
		rotateUp.setFillAfter(true);

		rotateDown = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateDown.setInterpolator(new LinearInterpolator());
		// 设置动画持续时间
		rotateDown.setDuration(200);
		rotateDown.setFillAfter(true);

		state = STATUS_DEFAULT;

		refreshEnabled = false;
	}

	/**
	 * 测量headerView，不测量就画不出来
	 * 
	 * @param child
	 */
	private void measureHeader(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		// A positive fixed height is used exactly; any other value, such as WRAP_CONTENT, measures
		// with no limit so the header gets its content height.
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}

		child.measure(childWidthSpec, childHeightSpec);
	}

	/**
	 * 更新Header的状态和显示
	 */
	private void updateHeaderState() {
		// Redraws only for whatever state already holds, so callers assign state before calling.
		switch (state) {
		// 下拉刷新状态
		case STATUS_PULL_TO_REFRESH:
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
			timeText.setVisibility(View.VISIBLE);

			arrowImage.clearAnimation();
			arrowImage.startAnimation(rotateUp);

			statusText.setText(R.string.pull_to_refresh_release_label);
			break;
		// 松开刷新状态
		case STATUS_RELEASE_TO_REFRESH:
			progressBar.setVisibility(View.GONE);
			statusText.setVisibility(View.VISIBLE);
			timeText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);

			// 是由RELEASE_To_REFRESH状态转变来的
			if (needRotate) {
				// needRotate is set only on the move into PULL_TO_REFRESH, so rotateDown plays
				// only when the drag falls back below the threshold.
				needRotate = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(rotateDown);
			}

			statusText.setText(R.string.pull_to_refresh);
			break;
		// 下拉刷新中状态
		case STATUS_REFRESHING:
			// A fixed 30 px above and below keeps the header open with the progress bar while the
			// refresh runs.
			headerView.setPadding(0, 30, 0, 30);
			headerView.invalidate();
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			statusText.setText(R.string.pull_to_refresh_refreshing_label);
			timeText.setVisibility(View.VISIBLE);
			break;
		case STATUS_DEFAULT:
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			headerView.invalidate();
			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			ImageCache.getInstance().displayImage(arrowImage, null, R.drawable.refresh_bg);
			statusText.setText(R.string.pull_to_refresh);
			timeText.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 通知监听器，更新UI和数据
	 */
	private void notifyRefresh() {
		if (listener != null) {
			listener.onRefresh();
		}
	}

	/**
	 * 开始刷新，显示刷新中的header并通知监听器
	 */
	public void beginRefreshing() {
		headerView.setPadding(0, headerHeight * 1, 0, 0);
		headerView.invalidate();
		// From here onTouchEvent ignores every touch until finishRefreshing sets DEFAULT.
		state = STATUS_REFRESHING;
		updateHeaderState();
		notifyRefresh();
	}

	@Override
	public void addHeaderView(View hView) {
		// 查找header中的空占位View
		placeholderView = hView.findViewById(R.id.empty_placeholder);
		super.addHeaderView(hView);
	}

	/**
	 * 完成刷新
	 */
	public void finishRefreshing() {
		// 完成了刷新
		state = STATUS_DEFAULT;
		// State is set before updateHeaderState so that the DEFAULT branch runs and the header
		// hides again.
		updateRefreshTime();
		updateHeaderState();
	}

	/**
	 * 更新刷新时间
	 */
	public void updateRefreshTime() {
		// SimpleDateFormat's default pattern and locale; the text is the last_refresh_time string
		// followed by the date.
		SimpleDateFormat format = new SimpleDateFormat();
		String dateTime = format.format(new Date());
		timeText.setText(getResources().getString(R.string.last_refresh_time)
				+ dateTime);
	}

	private float touchSlop;
	private float downX;
	private float downY;
	private float deltaX;
	private float deltaY;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			deltaX = 0;
			deltaY = 0;
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float x = event.getX();
			float y = event.getY();
			deltaX = Math.abs(x - downX);
			deltaY = Math.abs(y - downY);
			// 移动超过触摸阈值后，横向滑动不拦截
			if (touchSlop <= deltaX || touchSlop <= deltaY) {
				downX = x;
				downY = y;
				if (deltaX > deltaY) {
					return false;
				}
			}
			break;
		}
		// Vertical or short moves fall to ListView's own intercept logic, which starts list
		// scrolling.
		return super.onInterceptTouchEvent(event);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem_,
			int visibleItemCount, int totalItemCount) {
		this.firstVisibleItem = firstVisibleItem_;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * 在这个函数就做头部的判断处理
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean bProcessed = true;
		// While REFRESHING neither the pull logic nor ListView's scrolling runs, and true is
		// returned so the gesture still counts as handled.
		if (state != STATUS_REFRESHING) {
			if (refreshEnabled) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// 在listView的顶部确定是否可以显示头部
					if (firstVisibleItem == 0
							&& !isDragging) {//isDragging主要是用来防止重复按下
						isDragging = true;
						downTouchY = (int) event.getY();
					}
					break;

				case MotionEvent.ACTION_MOVE:
					int moveY = (int) event.getY();

					// 这块主要是防止在刷新的时候拉动listView
					if (!isDragging && firstVisibleItem == 0) {
						isDragging = true;
						downTouchY = moveY;
					}

					// 正在刷新的时候触摸移动
					if (state == STATUS_REFRESHING) {
					} else if (isDragging && state != STATUS_LOADING) {
						// 下拉到可以进入RELEASE_TO_REFRESH的状态
						if (state == STATUS_PULL_TO_REFRESH) {
							// Holds the list at its first row so the drag resizes the header
							// instead of scrolling.
							setSelection(0);
							// 往上推了，推到了屏幕足够掩盖head的程度，但是还没有推到全部掩盖的地步
							if (((moveY - downTouchY) / 3 < headerHeight)
									&& ((moveY - downTouchY) > 0)) {
								state = STATUS_RELEASE_TO_REFRESH;
								updateHeaderState();
							}
							// 一下子推到顶
							else if (moveY - downTouchY <= 0) {
								state = STATUS_DEFAULT;
								updateHeaderState();
							}
						}

						// 松开刷新状态
						if (state == STATUS_RELEASE_TO_REFRESH) {
							setSelection(0);

							// 往下拉了，或者还没有推到全部掩盖的地步
							if (((moveY - downTouchY) / 3) >= headerHeight) {
								state = STATUS_PULL_TO_REFRESH;
								needRotate = true;
								updateHeaderState();
							}
							// 一下子推到顶
							else if (moveY - downTouchY <= 0) {
								state = STATUS_DEFAULT;
								updateHeaderState();
							}
						}

						// 由done或者下拉刷新状态转变到松开刷新
						if (state == STATUS_DEFAULT && (moveY - downTouchY) > 0) {
							state = STATUS_RELEASE_TO_REFRESH;
							updateHeaderState();
						}

						// 更新headView的size
						if (state == STATUS_RELEASE_TO_REFRESH) {

							// Example with headerHeight 50 and a 60 px drag: padding is -50 + 20 =
							// -30, so 20 px of header shows.
							headerView.setPadding(0, -1 * headerHeight
									+ (moveY - downTouchY) / 3, 0, 0);
							headerView.invalidate();
						}

						// 更新headView的paddingTop
						if (state == STATUS_PULL_TO_REFRESH) {

							// Example with headerHeight 50 and a 210 px drag: padding is 70 - 50 =
							// 20, the whole header plus 20 px above it.
							headerView.setPadding(0, (moveY - downTouchY) / 3
									- headerHeight, 0, 0);
							headerView.invalidate();
						}
					}

					break;

				case MotionEvent.ACTION_UP:

					if (state == STATUS_REFRESHING || state == STATUS_LOADING) {
						// 正在刷新时往回滑动

					} else if (state != STATUS_REFRESHING
							&& state != STATUS_LOADING) {
						// 什么都不做
						if (state == STATUS_DEFAULT) {
						}
						// 还没有执行刷新，重新隐藏
						if (state == STATUS_RELEASE_TO_REFRESH) {
							state = STATUS_DEFAULT;
							updateHeaderState();

						}
						// 刷新操作
						if (state == STATUS_PULL_TO_REFRESH) {
							// Show the refreshing look before calling the listener.
							state = STATUS_REFRESHING;
							updateHeaderState();
							notifyRefresh();
						}
					}

					isDragging = false;
					needRotate = false;
					break;
				}
			}

			// Outside REFRESHING the base class always receives the event, so normal scrolling and
			// item clicks continue.
			bProcessed = super.onTouchEvent(event); // 使其正确处理属于基类的滑动事件
		}
		return bProcessed;
	}// end of onTouchEvent

	/**
	 * 移除header时清除占位View
	 */
	@Override
	public boolean removeHeaderView(View v) {
		// Cleared whichever header is removed, so setAdapter hides nothing until another header
		// with a placeholder is added.
		placeholderView = null;
		return super.removeHeaderView(v);
	}

	/**
	 * 设置适配器,如果设置了空占位符，则将其隐藏。
	 */
	public void setAdapter(BaseAdapter adapter) {
		// This overload runs only when the argument's static type is BaseAdapter or a subclass; a
		// ListAdapter-typed argument goes straight to ListView.setAdapter and skips these steps.
		if (placeholderView != null) {
			placeholderView.setVisibility(View.GONE);
		}
		updateRefreshTime();
		super.setAdapter(adapter);
	}

	/**
	 * 设置刷新事件监听器
	 * 
	 * @param listener_
	 *            刷新事件监听器
	 */
	public void setonRefreshListener(ListLoadCallback listener_) {
		// Null turns pull handling off; a non-null listener turns it on.
		this.listener = listener_;
		if (listener != null) {
			refreshEnabled = true;
		} else {
			refreshEnabled = false;
		}
	}

}
