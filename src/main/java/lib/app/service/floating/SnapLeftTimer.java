/*
 * Slides the floating view's window x from startX to 0 on a countdown. It sets the position on
 * every tick, then exactly 0 when the timer finishes.
 */
package lib.app.service.floating;

import android.os.CountDownTimer;
import android.view.WindowManager;

import com.calvirex.app.service.FloatingWidgetService;

/**
 * 悬浮球从 startX 平滑移到屏幕左边缘。
 */
public class SnapLeftTimer extends CountDownTimer {
    private final FloatingWidgetService service;
    private final long duration;
    private final int startX;

    public SnapLeftTimer(FloatingWidgetService service, long millisInFuture, long countDownInterval, int startX) {
        super(millisInFuture, countDownInterval);
        this.service = service;
        this.duration = millisInFuture;
        this.startX = startX;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Position is linear in the time left. With startX 600, a duration of 300 ms and 150 ms
        // left, x is 600 * 150 / 300 = 300. Ticks need not land at zero, so onFinish sets 0
        // itself.
        moveTo((int) (startX * millisUntilFinished / duration));
    }

    @Override
    public void onFinish() {
        moveTo(0);
    }

    private void moveTo(int x) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) service.floatingView.getLayoutParams();
        params.x = x;
        service.windowManager.updateViewLayout(service.floatingView, params);
    }
}
