/*
 * A TextView that counts whole seconds down on the main looper and can paint a rounded fill behind
 * its text. The setters return the view so they chain. maxTime, concatStr and endListener need to
 * be set before timeStart, because the ticks read them. timeStart restarts the count and posts
 * tick, which reposts itself each second until zero and then notifies the listener; timeEnd
 * cancels without notifying.
 */
package com.welvalia.spfan.simaohuawei;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the seconds left followed by a suffix, e.g. "5s跳过", and counts down once a second.
 */
public class CountdownView extends TextView {
    /**
     * FILL is the only style; when no style is set, onDraw paints no background.
     */
    public enum BgStyle { FILL }

    public interface CountdownEndListener {
        void countdownEnd();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int maxTime;
    private String concatStr;
    private BgStyle bgStyle;
    private int bgColor;
    private int bgCorner;
    private CountdownEndListener endListener;
    private int timeLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With maxTime 5 the text shows 5, then 4, 3, 2 and 1 a second apart. The fifth tick,
            // five seconds after timeStart, calls the listener without ever showing 0. A maxTime
            // of 0 or 1 ends after one second.
            timeLeft--;
            if (timeLeft > 0) {
                setText(timeLeft + concatStr);
                handler.postDelayed(this, 1000);
            } else {
                endListener.countdownEnd();
            }
        }
    };

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView setMaxTime(int maxTime) {
        this.maxTime = maxTime;
        return this;
    }

    public CountdownView setConcatStr(String concatStr) {
        this.concatStr = concatStr;
        return this;
    }

    public CountdownView setBgStyle(BgStyle bgStyle) {
        this.bgStyle = bgStyle;
        return this;
    }

    public CountdownView setBgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public CountdownView setBgCorner(int bgCorner) {
        this.bgCorner = bgCorner;
        return this;
    }

    public CountdownView setEndListener(CountdownEndListener endListener) {
        this.endListener = endListener;
        return this;
    }

    public void timeStart() {
        // Dropping any pending tick first keeps a repeated timeStart from running two chains that
        // count down twice as fast.
        handler.removeCallbacks(tick);
        timeLeft = maxTime;
        setText(timeLeft + concatStr);
        handler.postDelayed(tick, 1000);
    }

    // Stops the countdown without telling the listener.
    public void timeEnd() {
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The fill is drawn before super.onDraw so the text lands on top of it; bgCorner serves as
        // both corner radii, in pixels.
        if (bgStyle == BgStyle.FILL) {
            paint.setColor(bgColor);
            rect.set(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(rect, bgCorner, bgCorner, paint);
        }
        super.onDraw(canvas);
    }
}
