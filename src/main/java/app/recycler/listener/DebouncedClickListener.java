/*
 * Click listener that drops clicks arriving within intervalMillis of the last accepted one and
 * passes the rest to onDebouncedClick.
 */
package app.recycler.listener;

import android.view.View;

/**
 * DESC : 用于防抖动的点击事件
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    // 默认防抖时间为1秒
    public int intervalMillis = 1000;

    public long lastClickTime = 0;

    @Override
    public void onClick(View view) {
        long currentTime = System.currentTimeMillis();
        // Example: with 1000 ms, clicks at 0, 600 and 1200 ms after the first pass only at 0 and
        // 1200 ms. Rejected clicks don't reset the timer, and a gap of exactly 1000 ms is
        // rejected.
        if (currentTime - lastClickTime > intervalMillis) {
            lastClickTime = currentTime;
            onDebouncedClick(view);
        }
    }

    public abstract void onDebouncedClick(View view);
}
