/*
 * Scrolls a single line of text horizontally by driving the TextView's scroll position with a
 * Scroller from computeScroll. Once a Scroller is assigned to the scroller field and scrollPending
 * is false, each finished pass either ends scrolling (mode 101) or starts a new pass from one view
 * width right of the start to past the text's end; only the first pass waits scrollFirstDelay ms.
 * scrollPending stays true while a pass is being set up or delayed, so computeScroll cannot start
 * two at once. invalidate can also reflect into TextView's own marquee to set a custom gap, at
 * most once per second.
 */
package com.calvirex.module_base.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;
import android.widget.TextView;


import com.calvirex.module_base.R;

import java.lang.reflect.Field;

/**
 * 只能显示一行的自定义跑马灯控件
 */
@SuppressLint("AppCompatCustomView")
public class MarqueeTextView extends TextView {

    public int rndDuration;   // 滚动一个文字宽度的距离所需时间
    public int scrollMode;   // 100: 连续滚动  101: 单次滚动
    public boolean scrollPending; // 是否等待开始下一次滚动
    public int scrollOffset;  // 文字横向起始坐标
    public Scroller scroller;
    public int scrollFirstDelay; // 第一次滚动的时候要等一定时间，然后开始
    public boolean delayStart;

    public boolean useCustomGap; // 是否自定义跑马灯 gap
    public float customGap; // 自定义跑马灯 gap
    public long lastInvalidateTime;

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scrollOffset = 0;
        scrollPending = true;
        delayStart = true;
        init(context, attrs);

    }

    /**
     * @param context
     * @param attrs
     *  1. 滚动时间间隔
     *  2. 滚动模式
     *  3. 第一次滚动前的等待时长
     */
    public final void init(Context context, AttributeSet attrs) {
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.MarqueeTextView);
        // Defaults are 10000 ms to scroll one text width, continuous mode 100, and a 1000 ms wait
        // before the first pass; customGap defaults to 10 px and is ignored unless useCustomGap is
        // set.
        rndDuration = arr.getInt(R.styleable.MarqueeTextView_scroll_interval, 10000);
        scrollMode = arr.getInt(R.styleable.MarqueeTextView_scroll_mode, 100);
        scrollFirstDelay = arr.getInt(R.styleable.MarqueeTextView_scroll_first_delay, 1000);
        customGap = arr.getDimension(R.styleable.MarqueeTextView_customGap, 10);
        useCustomGap = arr.getBoolean(R.styleable.MarqueeTextView_useCustomGap, false);
        arr.recycle();

        // A single line with no ellipsis keeps the whole text on one line, so its measured width
        // is the full distance to scroll.
        this.setSingleLine();
        this.setEllipsize(null);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        if (scroller == null) {
            return;
        }

        if (scroller.isFinished() && !scrollPending) {
            // Single mode marks a pass as pending and issues a zero-length scroll, so
            // scrollPending stays true and no further pass starts.
            if (scrollMode == 101) {
                if (scroller != null) {
                    scrollPending = true;
                    scroller.startScroll(0, 0, 0, 0, 0);
                }
            } else {
                scrollPending = true;
                // A negative offset of one view width starts the text just off the right edge; the
                // pass then runs to the text width, where the text has left past the left edge.
                scrollOffset = getWidth() * -1;
                // The first-delay flag is read once and cleared, so only the first pass waits.
                final boolean firstDelay = delayStart;
                delayStart = false;

                if (scrollPending) {
                    this.setHorizontallyScrolling(true);

                    if (scroller == null) {
                        scroller = new Scroller(getContext(), new LinearInterpolator());
                        setScroller(scroller);
                    }

                    final TextPaint paint = this.getPaint();
                    final Rect bounds = new Rect();
                    final String text = this.getText().toString();
                    paint.getTextBounds(text, 0, text.length(), bounds);
                    final int width = bounds.width();
                    if (width == 0) {
                        // Restoring delayStart keeps the initial wait for the first pass that has
                        // real text, and clearing scrollPending lets the next computeScroll try
                        // again.
                        scrollPending = false;
                        delayStart = firstDelay;
                        return;
                    }
                    final int distance = width - scrollOffset;
                    // Example: text 200 px wide in a 100 px view gives a distance of 300 and a
                    // duration of 10000 * 300 / 200 = 15000 ms. rndDuration * distance is computed
                    // in int before widening, so large products wrap. Empty text gives a width of
                    // 0, so no cycle starts until the text has a width.
                    final int duration = Double.valueOf(rndDuration * distance * 1.00 / width).intValue();
                    if (firstDelay) {
                        // The delayed start runs on the main thread after scrollFirstDelay ms;
                        // scrollPending stays true meanwhile, so computeScroll starts nothing else
                        // during the wait.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scroller.startScroll(scrollOffset, 0, distance, 0, duration);
                                invalidate();
                                scrollPending = false;
                            }
                        }, scrollFirstDelay);

                    } else {

                        scroller.startScroll(scrollOffset, 0, distance, 0, duration);
                        invalidate();
                        scrollPending = false;

                    }
                }
            }
        }
    }

    public int getRndDuration() {
        return rndDuration;
    }

    public int getScrollFirstDelay() {
        return scrollFirstDelay;
    }

    public int getScrollMode() {
        return scrollMode;
    }

    @Override
    public void invalidate() {
        if (useCustomGap) {
            // lastInvalidateTime is updated only once the platform marquee object exists, so until
            // then the reflection runs on every invalidate.
            if (System.currentTimeMillis() - lastInvalidateTime >= 1000) {
                // 通过反射修改系统 Marquee 的间距相关字段
                Class marqueeClass = null;
                try {
                    // Finds TextView's nested class whose simple name is Marquee; the fields below
                    // are then read and written by name.
                    Class[] classes = TextView.class.getDeclaredClasses();
                    for (Class cls :
                            classes) {
                        if ("Marquee".equals(cls.getSimpleName())) {
                            marqueeClass = cls;
                        }
                    }
                    if (marqueeClass != null) {
                        Field mGhostStartField = field(marqueeClass, "mGhostStart", true);
                        if (mGhostStartField != null) {
                            int viewWidth = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
                            float lineWidth = getLayout().getLineWidth(0);
                            // Example: a 300 px line in a 200 px wide text area with a 10 px gap
                            // gives ghostStart 110, maxScroll 310, ghostOffset 310 and, below,
                            // maxFadeScroll 110 + 300 + 300 = 710.
                            float ghostStart = lineWidth - viewWidth + customGap;
                            float mMaxScroll = ghostStart + viewWidth;
                            float mGhostOffset = lineWidth + customGap;

                            Field marqueeField = field(TextView.class, "mMarquee", true);
                            if (marqueeField != null) {
                                Object marquee = marqueeField.get(this);
                                if (marquee != null) {
                                    lastInvalidateTime = System.currentTimeMillis();

                                    float oldGhostStart = (float) mGhostStartField.get(marquee);
                                    // The fields are written only when the computed ghost start
                                    // differs from the current one, and all four are written only
                                    // if every one was found.
                                    if (oldGhostStart != ghostStart) {
                                        Field mMaxScrollField = field(marqueeClass, "mMaxScroll", true);
                                        Field mGhostOffsetField = field(marqueeClass, "mGhostOffset", true);
                                        Field mMaxFadeScrollField = field(marqueeClass, "mMaxFadeScroll", true);

                                        if (mMaxScrollField != null && mGhostOffsetField != null && mMaxFadeScrollField != null) {
                                            float mMaxFadeScroll = ghostStart + lineWidth + lineWidth;
                                            mGhostStartField.set(marquee, ghostStart);
                                            mMaxScrollField.set(marquee, mMaxScroll);
                                            mGhostOffsetField.set(marquee, mGhostOffset);
                                            mMaxFadeScrollField.set(marquee, mMaxFadeScroll);
                                        }
                                    }
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        super.invalidate();
    }

    /**
     * @param rndDuration 设置滚动一个文字宽度的距离所需时间
     */
    public void setRndDuration(int rndDuration) {

        // Takes effect when the next pass computes its duration; a pass in progress keeps its
        // duration.
        this.rndDuration = rndDuration;
    }

    public void setScrollFirstDelay(int scrollFirstDelay) {
        this.scrollFirstDelay = scrollFirstDelay;
    }

    /**
     * @param mode 100: 连续滚动  101: 单次滚动
     */
    public void setScrollMode(int mode) {
        // computeScroll treats every value other than 101 as continuous.
        this.scrollMode = mode;
    }

    /** The field name declared by cls or one of its superclasses, made accessible when asked; null when there is none. */
    private static Field field(Class<?> cls, String name, boolean accessible) {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(accessible);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }
}
