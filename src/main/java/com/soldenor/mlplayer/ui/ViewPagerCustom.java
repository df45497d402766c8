/*
 * A ViewPager that claims a drag first, then hands it back to its parent when the drag is mostly
 * vertical or pulls past the first or last page. Paging can be switched off with setSwipable.
 */
package com.soldenor.mlplayer.ui;

import android.content.Context;
import android.support.v4.view.ViewConfigurationCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public class ViewPagerCustom extends ViewPager {
	private float deltaX;
	private float deltaY;
	private final int touchSlop;
	private float downY;
	private float downX;
	private boolean swipable = true;

	public ViewPagerCustom(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Minimum travel in pixels, scaled for the screen, before a drag is treated as a
		// direction.
		touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With swiping off this pager never intercepts, so touches go on to its children.
		if (!swipable)
			return false;

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			deltaX = 0;
			deltaY = 0;
			downX = ev.getX();
			downY = ev.getY();
			// The parent is blocked from intercepting at first, so it cannot take a drag before
			// the direction is known.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			final float curX = ev.getX();
			final float curY = ev.getY();
			deltaX = Math.abs(curX - downX);
			deltaY = Math.abs(curY - downY);
			if (touchSlop <= deltaX || touchSlop <= deltaY) {
				// let the parent take vertical drags and drags past the first or last page
				if (deltaX >= deltaY) {
					if ((getCurrentItem() == 0 && curX - downX > 0)
							|| (getCurrentItem() == getAdapter().getCount() - 1 && curX
									- downX < 0))
						getParent().requestDisallowInterceptTouchEvent(false);
				} else {
					getParent().requestDisallowInterceptTouchEvent(false);
				}
				// The reference point moves to the current one, so later deltas measure travel
				// from here, not from the first touch.
				downX = curX;
				downY = curY;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/**
	 * When false, onInterceptTouchEvent returns false at once.
	 */
	public void setSwipable(boolean swipable) {
		this.swipable = swipable;
	}

}
