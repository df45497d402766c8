/*
 * Slides a row sideways by scrolling its own contents: a drag to the right moves scrollX below 0
 * and shows the left view, and a drag to the left moves it above 0 and shows the right view.
 * onInterceptTouchEvent decides when a horizontal drag takes the gesture from the children.
 * onTouchEvent follows the finger with clamped scrollTo calls, and on release animateScrollBy
 * settles the row open or closed through a Scroller that computeScroll steps each frame. A side
 * opens only after setLeftView or setRightView gives it a view.
 */
package com.soldenor.mlplayer.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.soldenor.mlplayer.R;

public class LinearLayoutSliding extends LinearLayout {
	private int touchSlop;
	private float downX;
	private float downY;
	private boolean isSliding;
	/**
	 * Side of the current drag: true holds scrollX between minus the left width and 0, false
	 * between 0 and the right width.
	 */
	private boolean isLeftSlide;

	private View contentView;
	private int contentWidth;

	private View leftView;
	private View rightView;

	private Scroller scroller; // 弹性滑动对象
	private VelocityTracker velocityTracker; // 速度检测器

	public LinearLayoutSliding(Context context) {
		super(context);
		init();
	}

	public LinearLayoutSliding(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		scroller = new Scroller(getContext());
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}
	
	
	// /////////获取左右菜单的宽度//////////
	private int getLeftViewWidth() {
		// Open distance of the left menu, 20 px less than its width; 0 without a left view, which
		// collapses that clamp range.
		return leftView == null ? 0 : leftView.getWidth()-20;
	}

	private int getRightViewWidth() {
		return rightView == null ? 0 : rightView.getWidth();
	}

	/**
	 * 开启子View的绘制缓存
	 */
	void enableChildrenDrawingCache() {
		final int count = this.getChildCount();
		for (int i = 0; i < count; i++) {
			final View layout = this.getChildAt(i);
			layout.setDrawingCacheEnabled(true);
		}
	}

	/**
	 * 平滑滚动指定距离，回到原位时隐藏内容View
	 */
	void animateScrollBy(int delta) {

		// The target is preScollX + delta, and content visibility is set from that target when the
		// run starts; for example, from -180 a delta of 180 ends at 0 and hides it.
		int preScollX = getScrollX();

		scroller.startScroll(preScollX, getScrollY(), delta, getScrollY(), 500);

		if ((preScollX + delta) == 0) {
			contentView.setVisibility(View.GONE);
		} else {
			contentView.setVisibility(View.VISIBLE);
		}

		invalidate();
	}

	/**
	 * 关闭子View的绘制缓存
	 */
	void disableChildrenDrawingCache() {
		final int count = this.getChildCount();
		for (int i = 0; i < count; i++) {
			final View layout = this.getChildAt(i);
			layout.setDrawingCacheEnabled(false);
		}
	}

	@Override
	public void computeScroll() {
		// Each frame scrolls to the Scroller's position and invalidates, which brings another
		// computeScroll until the run ends and the drawing cache is turned off.
		if (!scroller.isFinished()) {
			if (scroller.computeScrollOffset()) {
				int oldX = getScrollX();
				int oldY = getScrollY();
				int x = scroller.getCurrX();
				int y = scroller.getCurrY();

				if (oldX != x || oldY != y) {
					scrollTo(x, y);
				}

				invalidate();
			} else {
				disableChildrenDrawingCache();
			}
		} else {
			disableChildrenDrawingCache();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		 // Needs a descendant with id layout_content; it is looked up once, on the first
		 // intercepted event.
		 if(contentView == null){
			 contentView = findViewById(R.id.layout_content);
			 contentWidth = contentView.getWidth();
		 }
		 
		boolean intercipted = false;
		int action = ev.getAction();
		float x = ev.getX();
		float y = ev.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			downX = x;
			downY = y;
			isSliding = false;
			float scorllX = getScrollX();
			// 判断是否是已经在打开状态了
			if (scorllX != 0) {
				if(scorllX < 0){
					isLeftSlide = true;
				}else{
					isLeftSlide = false;
				}
				return true;
			}
			break;
		}

		case MotionEvent.ACTION_MOVE: {
			float delte = x - downX;
			float movedX = Math.abs(delte);
			float movedY = Math.abs(y - downY);
			float scorllX = getScrollX();
			// 判断滑动，没有对应一侧的菜单且未展开时不滑动
			if (movedX > touchSlop && movedX > movedY
					&& !(delte > 0 && leftView == null && scorllX == 0)
					&& !(delte < 0 && rightView == null && scorllX == 0)) {
				isSliding = true;
				//必须要把滑动的范围包括0，不然会限制了正常滚动
				if ((delte > 0 && scorllX == 0) || scorllX < 0) {
					isLeftSlide = true;
				} else {
					isLeftSlide = false;
					downX = x;
				}
				contentView.setVisibility(View.VISIBLE);
			}
			break;
		}

		case MotionEvent.ACTION_UP:
			// Keeps the lift from the children while sliding or open, so it cannot become a click
			// on them.
			if (isSliding || getScrollX() != 0) {
				return true;
			}
			break;
		default:
			break;
		}
		intercipted = isSliding;
		return intercipted;
	}
	
	

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 速度检测器的检测
		if (velocityTracker == null) {
			velocityTracker = VelocityTracker.obtain();
		}

		velocityTracker.addMovement(ev);

		// 按键事件判断
		int action = ev.getAction();
		float x = ev.getX();
		float y = ev.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN: // 对已经展开的菜单
			downX = x;
			downY = y;

			if ((getScrollX() == -getLeftViewWidth() && downX < getLeftViewWidth())
					|| (getScrollX() == getRightViewWidth() && downX > getWidth() - getRightViewWidth())) {
				// 点击落在已展开的菜单上，不消费该事件
				return false;
			}
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			if (isSliding) {
				final VelocityTracker velocityTracker_ = velocityTracker;
				velocityTracker_.computeCurrentVelocity(1000);
				// 手指抬起时xVelocity>0:向右滑动动作 xVelocity<0:向左滑动动作
				int xVelocity = (int) velocityTracker_.getXVelocity();
				// Example with left width 180: lifting at -60, under half of 180, at up to 1000
				// px/s closes by 60; at -120, or after a faster rightward fling, it opens by -60
				// to -180.
				int scrollX = getScrollX();
				if (scrollX < 0) {
					if (scrollX >= -getLeftViewWidth() / 2 && xVelocity <= 1000) {
						animateScrollBy(-scrollX);
					} else {
						animateScrollBy(-getLeftViewWidth() - scrollX);
					}
				} else {
					if (scrollX <= getRightViewWidth() / 2 && xVelocity >= -1000) {
						animateScrollBy(-scrollX);
					} else {
						animateScrollBy(getRightViewWidth() - scrollX);
					}
				}
				disableChildrenDrawingCache();
			} else {
				// A tap with no slide on an open row closes it, once any running animation has
				// ended.
				if (scroller.isFinished()) {
					int scrollX = getScrollX();
					if (scrollX < 0 && leftView != null) {
						animateScrollBy(getLeftViewWidth());
					} else if (scrollX > 0 && rightView != null) {
						animateScrollBy(-rightView.getWidth());
					}
				}
			}
			break;

		case MotionEvent.ACTION_MOVE:
			if (isSliding) {
				enableChildrenDrawingCache();
				// A finger moving right makes delta negative and lowers scrollX; downX advances
				// each move, so each step adds only the latest movement.
				float delta = downX - x;
				downX = x;

				float newScrollX = getScrollX() + delta;

				if (isLeftSlide) {
					float leftBoundary = -getLeftViewWidth();
					if ((newScrollX > 0)) {
						newScrollX = 0;
					} else if (newScrollX < leftBoundary) {
						newScrollX = leftBoundary;
					}
				} else {
					float rightBoundary = getRightViewWidth();
					if (newScrollX < 0) {
						newScrollX = 0;
					} else if (newScrollX > rightBoundary) {
						newScrollX = rightBoundary;
					}
				}

				scrollTo((int) newScrollX, getScrollY());
			} else {

				float delte = x - downX;
				float movedX = Math.abs(delte);
				float movedY = Math.abs(y - downY);
				float scorllX = getScrollX();
				// 判断滑动，没有对应一侧的菜单且未展开时不滑动
				if (movedX > touchSlop && movedX > movedY
						&& !(delte > 0 && leftView == null && scorllX == 0)
						&& !(delte < 0 && rightView == null && scorllX == 0)) {
					isSliding = true;
					// 必须要把滑动的范围包括0，不然会限制了正常滚动
					if ((delte > 0 && scorllX == 0) || scorllX < 0) {
						isLeftSlide = true;
					} else {
						isLeftSlide = false;
					}
					downX = x;
					contentView.setVisibility(View.VISIBLE);
				}
			}
			break;
		}
		if (velocityTracker != null
				&& (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
			velocityTracker.recycle();
			velocityTracker = null;
		}

		// Always consumed, so this view keeps receiving the rest of the gesture.
		return true;
	}

	public void setLeftView(View left) {
		this.leftView = left;
	}

	public void setRightView(View right) {
		this.rightView = right;
	}

}
