/*
 * Draws its image clipped to a rounded rectangle the size of the view, once a positive corner
 * radius is set. setCornerRadius stores the radius and redraws, and onDraw builds the clip path
 * again on each pass.
 */
package com.calvirex.library_base.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * @desc: 可设置圆角的 ImageView
 */
public class BGAImageView extends AppCompatImageView {
    private int cornerRadius;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public BGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Zero or a negative radius draws unclipped.
        if (cornerRadius > 0) {
            clipPath.reset();
            // The current width and height are read on each draw, so a size change is picked up.
            bounds.set(0, 0, getWidth(), getHeight());
            clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }
}
