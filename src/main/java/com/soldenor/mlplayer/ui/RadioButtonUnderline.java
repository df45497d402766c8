/*
 * Radio button that, when checked, draws a 3 px line under its text, as wide as the text and
 * centred in the view.
 */
package com.soldenor.mlplayer.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class RadioButtonUnderline extends RadioButton {
	private Paint paint;
	private Rect drawingRect;
	private int strokeWidth = 3;

	public RadioButtonUnderline(Context context) {
		super(context);
		initPaint();
	}

	public RadioButtonUnderline(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	private void initPaint() {
		drawingRect = new Rect();

		paint = new Paint();
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.argb(255, 0, 128, 201));
		paint.setStrokeWidth(strokeWidth);
		paint.setAntiAlias(true);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (this.isChecked()) {
			paint.setTextSize(this.getTextSize());
			Rect bounds = new Rect();
			// The text is converted to a plain String so styled text is measured too.
			paint.getTextBounds(this.getText().toString(), 0, this.getText().length(), bounds);
			this.getDrawingRect(drawingRect);
			// Example: a 200 px wide view with 80 px of text gives offsetW 60, so the line runs
			// from left + 60 to right - 60, 80 px long.
			int offsetW = (drawingRect.width() - bounds.width()) / 2;
			// With more than 10 px of height to spare beyond the text, the line sits 2 px higher,
			// away from the bottom edge.
			if ((drawingRect.height() - bounds.height()) > (strokeWidth + 2) * 2) {
				canvas.drawLine(drawingRect.left + offsetW, drawingRect.bottom - strokeWidth - 2,
						drawingRect.right - offsetW, drawingRect.bottom - strokeWidth - 2, paint);
			} else {
				canvas.drawLine(drawingRect.left + offsetW, drawingRect.bottom - strokeWidth,
						drawingRect.right - offsetW, drawingRect.bottom - strokeWidth, paint);
			}
		}
	}
}
