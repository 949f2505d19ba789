/*
 * Zooms the view itself through scaleX and scaleY and pans it through its translation, but only
 * after setIsZoomEnabled(true); otherwise touches go to the plain ImageView handling. Pinch and
 * double-tap both go through zoomTo, which keeps the scale between 1 and 4 and recentres the
 * picture at 1. Each touch event feeds both detectors and then pans by the raw pointer movement
 * since the previous event.
 */
package com.calvirex.module_base.views

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * 可缩放的图片：双指缩放（1 ~ 4 倍），双击在原大与 2 倍间切换，放大后可拖动
 */
class ZoomImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private var zoomEnabled = false
    private var lastX = 0f
    private var lastY = 0f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            zoomTo(scaleX * detector.scaleFactor)
            return true
        }
    })

    private val tapDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDoubleTap(e: MotionEvent): Boolean {
            zoomTo(if (scaleX > 1f) 1f else 2f)
            return true
        }
    })

    fun setIsZoomEnabled(enabled: Boolean) {
        zoomEnabled = enabled
    }

    private fun zoomTo(scale: Float) {
        val s = scale.coerceIn(1f, 4f)
        scaleX = s
        scaleY = s
        // Back at the original size any pan offset is dropped, so the picture returns to its
        // place.
        if (s == 1f) {
            translationX = 0f
            translationY = 0f
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!zoomEnabled) return super.onTouchEvent(event)
        scaleDetector.onTouchEvent(event)
        tapDetector.onTouchEvent(event)
        // Dragging moves a zoomed picture; at the original size the parent pager may take the move.
        if (event.actionMasked == MotionEvent.ACTION_MOVE && scaleX > 1f && !scaleDetector.isInProgress) {
            translationX += event.rawX - lastX
            translationY += event.rawY - lastY
        }
        parent?.requestDisallowInterceptTouchEvent(scaleX > 1f)
        // Raw screen coordinates are used because the view's own scale and translation would shift
        // event.x and event.y.
        lastX = event.rawX
        lastY = event.rawY
        super.onTouchEvent(event)
        return true
    }
}
