/*
 * Moves the floating view with the finger by rewriting its window layout position, using offsets
 * kept on the service. Down records the finger-to-view offset and the press point, and move and up
 * read them, so both depend on a down having come first. On release, a barely moved press counts
 * as a tap that opens settings; anything else hands the final x to the service's edge snap.
 */
package lib.app.service.floating;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.calvirex.app.service.FloatingWidgetService;

/**
 * 悬浮球拖动：按下记下位置，移动时跟手，抬起时贴边；几乎没有移动的一次点按打开服务器设置。
 */
public class DragTouchListener implements View.OnTouchListener {
    /** A press that moved less than this many pixels either way counts as a tap. */
    private static final int TAP_SLOP = 10;
    private final FloatingWidgetService service;

    public DragTouchListener(FloatingWidgetService service) {
        this.service = service;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) service.floatingView.getLayoutParams();
        int rawX = (int) event.getRawX();
        int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                service.touchOffsetX = rawX - params.x;
                service.touchOffsetY = rawY - params.y;
                service.lastX = rawX;
                service.lastY = rawY;
                return true;
            case MotionEvent.ACTION_MOVE:
                params.x = rawX - service.touchOffsetX;
                params.y = rawY - service.touchOffsetY;
                service.windowManager.updateViewLayout(service.floatingView, params);
                return true;
            case MotionEvent.ACTION_UP:
                // The release is compared with the press point, not the last move, so a finger
                // drawn 40 px away and back still counts as a tap. A release 9 px off on both axes
                // is a tap; one 10 px off on either axis is a drag.
                if (Math.abs(rawX - service.lastX) < TAP_SLOP && Math.abs(rawY - service.lastY) < TAP_SLOP) {
                    FloatingWidgetService.showSettingsIfHidden(service);
                } else {
                    service.snapToEdge(params.x);
                }
                return true;
            default:
                // Other actions, such as cancel, are not consumed and leave the view where the
                // last move put it.
                return false;
        }
    }
}
