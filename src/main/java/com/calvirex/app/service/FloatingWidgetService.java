/*
 * Shows a draggable floating ball over other apps. onCreate inflates two overlay windows, a hidden
 * menu and the visible widget, adds both to the WindowManager and hands touch handling to a
 * DragTouchListener built with this service. snapToEdge starts a left or right snap timer
 * depending on where x falls. On rotation the cached screen size is refreshed and the widget is
 * clamped or re-snapped. onDestroy removes both windows.
 */
package com.calvirex.app.service;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Build;
import android.os.IBinder;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.config.AppPaths;
import app.storage.AppStorage;
import lib.app.service.floating.DragTouchListener;
import lib.app.service.floating.SnapLeftTimer;
import lib.app.service.floating.SnapRightTimer;

import com.calvirex.app.R;
import com.calvirex.module_base.common.SettingsActivity;

/**
 * @desc: 悬浮球服务
 */
public class FloatingWidgetService extends Service implements View.OnClickListener {
    public WindowManager windowManager;
    public View floatingView;

    public View menuView;
    public View expandView;
    public View hideView;
    public ImageView iconView;

    public int touchOffsetX;
    public int touchOffsetY;
    public int lastX;
    public int lastY;

    /**
     * Display size in pixels, filled in onCreate and refreshed on every configuration change;
     * snapToEdge and the landscape clamp read it.
     */
    public Point screenSize = new Point();

    /**
     * Converts 25 dp to pixels, rounding up: at density 2.75 this gives ceil(68.75) = 69.
     */
    public final int getIconSizePx() {
        final float scale = getApplicationContext().getResources().getDisplayMetrics().density;
        return (int) Math.ceil(scale * 25);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);

        Display display = windowManager.getDefaultDisplay();
        display.getSize(screenSize);

        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        menuView = inflater.inflate(R.layout.layout_floating_widget_menu, null);
        // Android O and later need TYPE_APPLICATION_OVERLAY, while earlier releases use
        // TYPE_PHONE. NOT_FOCUSABLE leaves key input with the app underneath, WATCH_OUTSIDE_TOUCH
        // lets the menu hear touches outside itself, and LAYOUT_NO_LIMITS lets it be placed past
        // the screen edges.
        WindowManager.LayoutParams params1 = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params1.gravity = Gravity.LEFT | Gravity.TOP;
        // The menu window is added in a hidden state, and iconView is looked up inside it.
        menuView.setVisibility(View.GONE);

        iconView = menuView.findViewById(R.id.iv_icon);

        //添加view
        windowManager.addView(menuView, params1);

        floatingView = inflater.inflate(R.layout.layout_floating_widget, null);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // With LEFT|TOP gravity, x and y are pixel offsets from the top-left corner, so the widget
        // starts flush left and 100 px down.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = 0;
        params.y = 100;

        //添加view
        windowManager.addView(floatingView, params);

        // showSettingsIfHidden checks this same collapsed layout id when deciding whether to open
        // settings.
        hideView = floatingView.findViewById(R.id.layout_collapse);
        expandView = floatingView.findViewById(R.id.iv_expand_image);

        //添加mFloatingView的接触监听
        floatingView.findViewById(R.id.layout_floating_widget).setOnTouchListener(new DragTouchListener(this));
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Picks the side by comparing x with half the screen width. On a 1080 px wide screen, x = 400
     * (≤ 540) starts SnapLeftTimer and x = 700 starts SnapRightTimer. A value exactly at half goes
     * left.
     */
    public final void snapToEdge(int x) {
        if (x <= screenSize.x / 2) {
            new SnapLeftTimer(this, 500, 5, x).start();
        } else {
            new SnapRightTimer(this, 500, 5, x).start();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Display display = windowManager.getDefaultDisplay();
        display.getSize(screenSize);

        WindowManager.LayoutParams params = (WindowManager.LayoutParams) floatingView.getLayoutParams();

        // In landscape, if the widget's bottom plus one icon size overruns the new height, the
        // widget is pulled up. For example, height 1080, a widget 150 tall, icon 69 and y = 900
        // give 1119 > 1080, so y becomes 861.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (params.y + floatingView.getHeight() + getIconSizePx() > screenSize.y) {
                params.y = screenSize.y - (floatingView.getHeight() + getIconSizePx());

                windowManager.updateViewLayout(floatingView, params);
            }

            // Because the screen width is passed, x exceeds width/2 for any positive width, so
            // this branch always uses SnapRightTimer. A widget already at x = 0 is left in place.
            if (params.x != 0 && params.x < screenSize.x) {
                snapToEdge(screenSize.x);
            }
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait re-snaps only when the widget's x lies beyond the new width.
            if (params.x > screenSize.x) {
                snapToEdge(screenSize.x);
            }
        }
    }

    /**
     * The login info keys are cleared on every call, before the visibility check, so they are
     * removed even when no settings screen opens.
     */
    public static void showSettingsIfHidden(FloatingWidgetService service) {
        AppStorage.INSTANCE.removeKeys(AppPaths.spLoginInfo);

        View floatingView = service.floatingView;

        // Opens the settings when there is no floating view or its collapsed layout is shown
        boolean collapseVisible = floatingView == null
                || floatingView.findViewById(R.id.layout_collapse).getVisibility() == View.VISIBLE;

        if (collapseVisible) {
            Intent intent = new Intent(service, SettingsActivity.class);
            // NEW_TASK is required because the activity is started from a Service context rather
            // than an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(intent);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can be started but not bound.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null checks skip any view that was never inflated.
        if (floatingView != null) {
            windowManager.removeView(floatingView);
        }

        if (menuView != null) {
            windowManager.removeView(menuView);
        }
    }
}
