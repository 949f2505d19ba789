/*
 * Stacks an ImageView driven by one Matrix under a ClipView cover, so the picture moves while the
 * square frame stays still. setImageSrc decodes the picture and, once the views are laid out, fits
 * it to the clip square. Pinches post-scale the shared imageMatrix around the fingers and
 * single-finger moves post-translate it, and each change is handed back to the ImageView.
 */
package com.calvirex.module_base.views.crop

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

/**
 * 图片裁剪区域：图片可拖动、双指缩放，上层 clipView 标出中间的正方形裁剪框（getClipRect）
 */
class ClipViewLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    val imageView = ImageView(context)
    val clipView = ClipView(context)
    private val imageMatrix = Matrix()
    private var lastX = 0f
    private var lastY = 0f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            imageMatrix.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
            imageView.imageMatrix = imageMatrix
            return true
        }
    })

    init {
        imageView.scaleType = ImageView.ScaleType.MATRIX
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(clipView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Shows the picture at uri, scaled so that it covers the clip square and centred on it. */
    fun setImageSrc(uri: Uri?) {
        uri ?: return
        // The first pass reads only the picture's size, without decoding pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        // Large pictures are decoded at a fraction of their size, at most 2048 px on the long side.
        var sample = 1
        // Example: a 5000x3000 picture gives sample 4, since 5000/2 is 2500 and 5000/4 is 1250, so
        // the decode is about 1250x750.
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > 2048) sample *= 2
        val bitmap = context.contentResolver.openInputStream(uri)?.use {
            BitmapFactory.decodeStream(it, null, BitmapFactory.Options().apply { inSampleSize = sample })
        } ?: return
        imageView.setImageBitmap(bitmap)
        // Posted so that the ClipView has its size when the square is read; before layout its
        // width and height are zero.
        post {
            val clip = clipView.getClipRect()
            // The larger ratio makes the picture cover the square. A 1000x500 bitmap on a 600px
            // square scales by 1.2 to 1200x600 and is then shifted so that its centre sits on the
            // square's centre.
            val scale = maxOf(clip.width().toFloat() / bitmap.width, clip.height().toFloat() / bitmap.height)
            imageMatrix.setScale(scale, scale)
            imageMatrix.postTranslate(clip.exactCenterX() - bitmap.width * scale / 2, clip.exactCenterY() - bitmap.height * scale / 2)
            imageView.imageMatrix = imageMatrix
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        // Panning happens only with one finger and no pinch in progress, so a pinch does not also
        // drag the picture.
        if (event.actionMasked == MotionEvent.ACTION_MOVE && event.pointerCount == 1 && !scaleDetector.isInProgress) {
            imageMatrix.postTranslate(event.x - lastX, event.y - lastY)
            imageView.imageMatrix = imageMatrix
        }
        // Positions are stored on every event, including down, so each move is measured from the
        // previous event.
        lastX = event.x
        lastY = event.y
        return true
    }

    /** The dimmed cover with the clear square in the middle. */
    class ClipView(context: Context) : View(context) {
        private val maskPaint = Paint().apply { color = Color.parseColor("#99000000") }
        private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            style = Paint.Style.STROKE
            strokeWidth = 2f
        }
        private val margin = 30 * resources.displayMetrics.density

        fun getClipRect(): Rect {
            // The square is the shorter side less a 30dp margin on each side, centred. For
            // example, 1080x1920 at density 3 gives a side of 900 at left 90 and top 510.
            val side = (minOf(width, height) - 2 * margin).toInt()
            val left = (width - side) / 2
            val top = (height - side) / 2
            return Rect(left, top, left + side, top + side)
        }

        override fun onDraw(canvas: Canvas) {
            val clip = getClipRect()
            val mask = Path().apply {
                // EVEN_ODD turns the inner rectangle into a hole, so only the area outside the
                // square is dimmed.
                fillType = Path.FillType.EVEN_ODD
                addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
                addRect(clip.left.toFloat(), clip.top.toFloat(), clip.right.toFloat(), clip.bottom.toFloat(), Path.Direction.CW)
            }
            canvas.drawPath(mask, maskPaint)
            canvas.drawRect(clip, borderPaint)
        }
    }
}
