package com.calvirex.module_base.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.util.j_2;
import b.s.a.b.b.a.d;
import b.s.a.b.b.a.e;
import b.s.a.b.b.a.f;
import b.s.a.b.b.b.b_2;

import com.calvirex.module_base.R;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import pl.droidsonroids.gif.GifImageView;

/**
 * Refresh header that only shows the refresh GIF, centred. Every callback below is empty, so
 * refresh state and drag progress never change what it shows.
 */
public class GifHeaderView extends LinearLayout implements d {

    public GifImageView gifImageView;

    public GifHeaderView(Context context) {
        super(context);
        this.setGravity(Gravity.CENTER);
        gifImageView = new GifImageView(context);
        gifImageView.setImageResource(R.mipmap.refresh);
        this.addView(gifImageView);
        // Keeps a minimum height even when the GIF has not loaded.
        this.setMinimumHeight(j_2.A(35.0F));
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void l(@NonNull e kernelHandle, int height, int maxDragHeight) {

    }

    @NonNull
    @Override
    public View getView() {
        // The header is its own view, so this LinearLayout itself is what gets added to the
        // layout.
        return this;
    }

    @Override
    public void a(f layoutHandle, int height, int maxDragHeight) {

    }

    @Override
    public void k(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public void n(@NonNull f refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void d(float percent, int offset, int height) {

    }

    @Override
    public void m(f layoutHandle, RefreshState oldState, RefreshState newState) {

    }

    @NonNull
    @Override
    public b_2 getSpinnerStyle() {
        return b_2.d;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public int j(@NonNull f layoutHandle, boolean success) {
        return 0;
    }
}
