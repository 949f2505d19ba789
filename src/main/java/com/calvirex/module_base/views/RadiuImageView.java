/*
 * Clips an image view to a rounded rectangle whose four corner radii come from XML. init reads a
 * shared radius and per-corner radii, onLayout records the view size, and onDraw builds a path
 * from those values and clips the canvas before the image is drawn. Clipping is skipped when the
 * view is too small for its corners, and before the first layout while the stored size is still 0.
 */
package com.calvirex.module_base.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.calvirex.module_base.R;

public class RadiuImageView extends AppCompatImageView {

    public float viewWidth, viewHeight;
    public int rightBottomRadius, rightTopRadius, leftBottomRadius, leftTopRadius;
    public int defaultRadius = 0;
    public int radius;


    public RadiuImageView(Context context) {
        this(context, null);
        // The one- and two-argument constructors chain to the three-argument one and then call
        // init again, so init can run up to three times; each run rereads the same attributes.
        init(context, null);
    }

    public RadiuImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public RadiuImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public final void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadiuImageView);
        radius = typedArray.getDimensionPixelOffset(R.styleable.RadiuImageView_radius, defaultRadius);
        leftTopRadius = typedArray.getDimensionPixelOffset(R.styleable.RadiuImageView_left_top_radius, defaultRadius);
        rightTopRadius = typedArray.getDimensionPixelOffset(R.styleable.RadiuImageView_right_top_radius, defaultRadius);
        rightBottomRadius = typedArray.getDimensionPixelOffset(R.styleable.RadiuImageView_right_bottom_radius, defaultRadius);
        leftBottomRadius = typedArray.getDimensionPixelOffset(R.styleable.RadiuImageView_left_bottom_radius, defaultRadius);
        // A corner at 0, whether unset or set to 0 explicitly, takes the shared radius: radius 20
        // with left_top 8 gives 8 at top left and 20 elsewhere.
        if (defaultRadius == leftTopRadius) {
            leftTopRadius = radius;
        }

        if (defaultRadius == rightTopRadius) {
            rightTopRadius = radius;
        }

        if (defaultRadius == rightBottomRadius) {
            rightBottomRadius = radius;
        }

        if (defaultRadius == leftBottomRadius) {
            leftBottomRadius = radius;
        }
        typedArray.recycle();
    }

    @Override
    public void onDraw(Canvas canvas) {

        // Each edge must fit the larger of its two corner radii.
        int topEdge = Math.max(leftTopRadius, rightTopRadius);
        int bottomEdge = Math.max(leftBottomRadius, rightBottomRadius);
        int leftEdge = Math.max(leftTopRadius, leftBottomRadius);
        int rightEdge = Math.max(rightTopRadius, rightBottomRadius);

        int tbEdge = topEdge + bottomEdge;
        int lrEdge = leftEdge + rightEdge;
        // Example: all corners at 20 need a width of at least 40 and a height above 40; smaller
        // views draw unclipped.
        if (viewWidth >= lrEdge && viewHeight > tbEdge) {
            Path path = new Path();
            path.moveTo(leftTopRadius, 0);
            path.lineTo(viewWidth - rightTopRadius, 0);
            // Each corner is a quadratic curve with the corner point as its control point, which
            // approximates a quarter circle.
            path.quadTo(viewWidth, 0, viewWidth, rightTopRadius);
            path.lineTo(viewWidth, viewHeight - rightBottomRadius);
            path.quadTo(viewWidth, viewHeight, viewWidth - rightBottomRadius, viewHeight);
            path.lineTo(leftBottomRadius, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - leftBottomRadius);
            path.lineTo(0, leftTopRadius);
            path.quadTo(0, 0, leftTopRadius, 0);
            // The clip must precede super.onDraw so the image drawing is confined to the path.
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        this.viewWidth = getWidth();
        this.viewHeight = getHeight();

    }
}
