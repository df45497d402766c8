/*
 * ListView that measures to the height of all its rows plus 2 px and ignores move events, so it
 * never scrolls itself.
 */
package com.soldenor.mlplayer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class ListViewNoScroll extends ListView {
	/**
	 * 禁止滚动的ListView
	 */
	public ListViewNoScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 按全部内容的高度测量，使其不需要滚动
	 */
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The largest size MeasureSpec can hold; with AT_MOST every row gets measured.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
		setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + 2);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			return false;
		} else {
			return super.onTouchEvent(ev);
		}
	}

}
