/*
 * Supplies a pull-to-refresh header for SmartRefreshLayout that shows an animated GIF centred in a
 * horizontal LinearLayout at least 35 dp tall. The drag, release, state-change and colour
 * callbacks have empty bodies, so the image looks the same whatever the drag progress or refresh
 * state.
 */
package com.calvirex.module_base.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.calvirex.module_base.R;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import pl.droidsonroids.gif.GifImageView;

public class GifHeaderView extends LinearLayout implements RefreshHeader {

    public GifImageView gifImageView;

    public GifHeaderView(Context context) {
        super(context);
        this.setGravity(Gravity.CENTER);
        gifImageView = new GifImageView(context);
        // GifImageView decodes the GIF resource and animates it by itself, with no start or stop
        // calls from the refresh callbacks.
        gifImageView.setImageResource(R.mipmap.refresh);
        this.addView(gifImageView);
        // SmartUtil.dp2px turns 35 dp into pixels for the current screen density, so the minimum
        // height scales with the display.
        this.setMinimumHeight(SmartUtil.dp2px(35.0F));
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernelHandle, int height, int maxDragHeight) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStartAnimator(RefreshLayout layoutHandle, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {

    }

    @Override
    public void onStateChanged(RefreshLayout layoutHandle, RefreshState oldState, RefreshState newState) {

    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // FixedFront keeps the header drawn fixed in front of the content instead of moving with
        // the drag.
        return SpinnerStyle.FixedFront;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layoutHandle, boolean success) {
        // Returning 0 asks the layout to close the header right after refreshing ends, with no
        // extra display time.
        return 0;
    }

    @Override
    public boolean autoOpen(int duration, float dragRate, boolean animationOnly) {
        return false;
    }
}
