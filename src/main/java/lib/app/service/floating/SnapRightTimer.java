/*
 * Slides the floating view's window x from startX to the right edge, which is the screen width
 * minus the view's width. It updates the position on every tick and sets exactly the edge when the
 * timer finishes.
 */
package lib.app.service.floating;

import android.os.CountDownTimer;
import android.view.WindowManager;

import com.calvirex.app.service.FloatingWidgetService;

/**
 * 悬浮球从 startX 平滑移到屏幕右边缘（右边贴着屏幕宽度）。
 */
public class SnapRightTimer extends CountDownTimer {
    private final FloatingWidgetService service;
    private final long duration;
    private final int startX;

    public SnapRightTimer(FloatingWidgetService service, long millisInFuture, long countDownInterval, int startX) {
        super(millisInFuture, countDownInterval);
        this.service = service;
        this.duration = millisInFuture;
        this.startX = startX;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The edge is read on every tick, so a change in the view's width during the slide moves
        // the target.
        int endX = edgeX();
        // Linear in the time left. With a 1080 px screen and an 80 px view, the edge is 1000. From
        // startX 600 with 150 of 300 ms left, x is 1000 - 400 * 150 / 300 = 800.
        moveTo(endX - (int) ((endX - startX) * millisUntilFinished / duration));
    }

    @Override
    public void onFinish() {
        moveTo(edgeX());
    }

    private int edgeX() {
        return service.screenSize.x - service.floatingView.getWidth();
    }

    private void moveTo(int x) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) service.floatingView.getLayoutParams();
        params.x = x;
        service.windowManager.updateViewLayout(service.floatingView, params);
    }
}
