/*
 * A text view that counts down from a duration in milliseconds to zero, showing whole seconds as
 * elapsed time, optionally wrapped in a format string. The remaining time is recomputed from
 * SystemClock.elapsedRealtime on each update rather than by counting ticks, and TimerHandler
 * redraws once a second while the timer is both started and in a visible window. An OnTickListener
 * is told at each redraw and on setBase, and a TimerTickListener when the count reaches zero. Call
 * setBase with the duration, then start; stop and resume pause and continue from the last shown
 * value.
 */
package com.soldenor.mlplayer.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.TextView;

import java.util.Formatter;
import java.util.IllegalFormatException;
import java.util.Locale;

@RemoteViews.RemoteView
public class TimerCountdown extends TextView {
    /**
     * base is the countdown length in ms and current the last computed remaining time.
     */
    private long base = -1, current = -1;
    private boolean formatWarned, started, attached;
    private String format;
    private Formatter formatter;
    /**
     * Reused argument array holding the time text for the format string.
     */
    private Object[] formatArgs = new Object[1];
    private OnTickListener onTickListener;
    private TimerTickListener onTickDownListener;
    private StringBuilder formatBuilder, timeBuilder = new StringBuilder(8);
    private long startTime;
    private Locale locale;

    /**
     * Package-visible so TimerHandler can end its loop once the timer stops or hits zero.
     */
    boolean running;

    private Handler handler = new TimerHandler(this);

    /**
     * Remaining time is base minus time since startTime, clamped at 0; e.g. base 90000 with 30500
     * ms gone leaves 59500, shown as 00:59.
     */
    final synchronized void updateText(long now) {
        current = base - (now - startTime);

        if (current < 0) {
            current = 0;
        }

        long millis = current;
        long seconds = millis / DateUtils.SECOND_IN_MILLIS;
        String text = DateUtils.formatElapsedTime(timeBuilder, seconds);

        if (format != null) {
            Locale loc = Locale.getDefault();
            // The Formatter is rebuilt when the default locale changes, so digits follow the
            // current locale.
            if (formatter == null || !loc.equals(locale)) {
                locale = loc;
                formatter = new Formatter(formatBuilder, loc);
            }
            formatBuilder.setLength(0);
            formatArgs[0] = text;
            try {
                formatter.format(format, formatArgs);
                text = formatBuilder.toString();
            } catch (IllegalFormatException ex) {
                // On a bad format the plain time text is shown and the warning is logged only
                // once.
                if (!formatWarned) {
                    formatWarned = true;
                    Log.w("Chronometer", "Illegal format string: " + format);
                }
            }
        }
        setText(text);

        // Reaching zero clears both flags directly, so the next TimerHandler message ends the
        // loop, and the tick-down listener is told.
        if (current == 0) {
            started = false;
            running = false;
            notifyOnTickDown();
        }
    }

    /**
     * Sets base to the current clock and renders with startTime 0, so the first computed remaining
     * time is 0.
     */
    private void initBase() {
        base = SystemClock.elapsedRealtime();
        updateText(base);
    }

    /**
     * The timer runs only while started and attached; on a change to running it redraws and ticks
     * at once and schedules the first message, and on a change to stopped it drops pending
     * messages.
     */
    private void updateRunning() {
        boolean running = attached && started;
        if (running != this.running) {
            if (running) {
                long now = SystemClock.elapsedRealtime();
                updateText(now);
                notifyOnTick();
                handler.sendMessageDelayed(Message.obtain(handler, 2),
                        DateUtils.SECOND_IN_MILLIS);
            } else {
                handler.removeMessages(2);
            }
            this.running = running;
        }
    }

    public TimerCountdown(Context context) {
        this(context, null, 0);
    }

    public TimerCountdown(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimerCountdown(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The default format %s shows the time text unchanged.
        setFormat("%s");
        initBase();
    }

    public void start() {
        started = true;
        startTime = SystemClock.elapsedRealtime();
        // updateRunning then computes current as base - 0, so counting starts from the full base.
        current = startTime;
        updateRunning();
    }

    public void resume() {
        started = true;
        // Chosen so base - (now - startTime) equals the saved current, e.g. base 60000 and current
        // 45000 put startTime 15000 ms in the past.
        startTime = SystemClock.elapsedRealtime() - base + current;
        updateRunning();
    }

    public void stop() {
        started = false;
        updateRunning();
    }

    void notifyOnTick() {
        if (onTickListener != null) {
            onTickListener.onTick(this);
        }
    }

    void notifyOnTickDown() {
        if (onTickDownListener != null) {
            onTickDownListener.onTickDown(this);
        }
    }

    public long getBase() {
        return base;
    }

    public long getCurrent() {
        return current;
    }

    public String getFormat() {
        return format;
    }

    public TimerTickListener getOnTickDownListener() {
        return onTickDownListener;
    }

    public OnTickListener getOnTickListener() {
        return onTickListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        attached = false;
        updateRunning();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // Ticking pauses while the window is hidden, but time still elapses since the remaining
        // time comes from the clock.
        attached = visibility == VISIBLE;
        updateRunning();
    }

    public void setBase(long base) {
        this.base = base;

        notifyOnTick();
        updateText(SystemClock.elapsedRealtime());
    }

    public void setFormat(String format) {
        this.format = format;

        // The builder is made once, sized double the first format's length, and reused for later
        // formats.
        if (format != null && formatBuilder == null) {
            formatBuilder = new StringBuilder(format.length() * 2);
        }
    }

    public void setOnTickDownListener(TimerTickListener tickDownListener) {
        onTickDownListener = tickDownListener;
    }

    public void setOnTickListener(OnTickListener listener) {
        onTickListener = listener;
    }
}
