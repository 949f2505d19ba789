/*
 * Draws a vertical strip of letters in equal cells and turns a finger's position into a letter
 * index. onMeasure asks for 16dp per letter, but onDraw and onTouchEvent both divide the actual
 * padded height by the letter count, so the touched cell matches the drawn one. selectedIndex is
 * shared by drawing and touch: it is set while the finger is down, reported to the listener only
 * when it changes, and reset to -1 on release or cancel.
 */
package com.calvirex.module_base.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * 字母索引条：竖排显示 setLetters 的字母，手指按下或滑动到某个字母时回调 onSideBarSelected，按下、抬起回调 onSideBarTouch
 */
class SideBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    interface OnSideBarListener {
        fun onSideBarTouch(view: SideBarView?, isTouching: Boolean)

        fun onSideBarSelected(view: SideBarView?, index: Int, y: Float, letter: String)
    }

    var onLetterSelectedListener: OnSideBarListener? = null

    private var letters: List<String> = emptyList()
    /**
     * -1 means no letter is highlighted.
     */
    private var selectedIndex = -1
    private val letterHeight = 16 * resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 11 * resources.displayMetrics.scaledDensity
    }

    fun setLetters(letters: List<String>) {
        this.letters = letters
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 16dp a letter at most: within the height given, the letters share it (onDraw)
        val height = resolveSize((letters.size * letterHeight).toInt() + paddingTop + paddingBottom, heightMeasureSpec)
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }

    override fun onDraw(canvas: Canvas) {
        if (letters.isEmpty()) return
        val cell = (height - paddingTop - paddingBottom).toFloat() / letters.size
        letters.forEachIndexed { i, letter ->
            paint.color = if (i == selectedIndex) Color.parseColor("#2f79f5") else Color.parseColor("#666666")
            val baseline = paddingTop + cell * i + cell / 2 - (paint.descent() + paint.ascent()) / 2
            canvas.drawText(letter, width / 2f, baseline, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // With no letters the gesture is not taken, so no callback fires.
        if (letters.isEmpty()) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                if (event.actionMasked == MotionEvent.ACTION_DOWN) onLetterSelectedListener?.onSideBarTouch(this, true)
                val cell = (height - paddingTop - paddingBottom).toFloat() / letters.size
                // Example: a 260px inner height with 26 letters gives 10px cells, and a touch 35px
                // below the top padding gives index 3. Touches above or below the strip are
                // clamped to the first or last letter.
                val index = ((event.y - paddingTop) / cell).toInt().coerceIn(0, letters.size - 1)
                // Moving within the same cell sends no repeated callbacks.
                if (index != selectedIndex) {
                    selectedIndex = index
                    invalidate()
                    onLetterSelectedListener?.onSideBarSelected(this, index, event.y, letters[index])
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                selectedIndex = -1
                invalidate()
                onLetterSelectedListener?.onSideBarTouch(this, false)
            }
        }
        return true
    }
}
