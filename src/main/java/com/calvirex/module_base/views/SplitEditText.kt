package com.calvirex.module_base.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.InputFilter
import android.text.InputType
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * Input for a verification code, drawn as a row of boxes with one character in each. Its listener
 * hears of every change and, once every box is filled, of the complete code.
 */
class SplitEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    interface OnTextInputListener {
        fun onTextChanged(text: String?, length: Int)

        fun onTextComplete(text: String?)
    }

    /** Number of boxes, which is the length of a complete code. */
    private val boxCount = 4
    private var listener: OnTextInputListener? = null
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 2f }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textAlign = Paint.Align.CENTER }

    init {
        filters = arrayOf(InputFilter.LengthFilter(boxCount))
        inputType = InputType.TYPE_CLASS_NUMBER
        isCursorVisible = false
        setBackgroundColor(Color.TRANSPARENT)
    }

    fun setOnTextInputListener(listener: OnTextInputListener?) {
        this.listener = listener
    }

    // The TextView constructor calls this before the listener can be set.
    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        val value = text?.toString() ?: ""
        listener?.onTextChanged(value, value.length)
        if (value.length == boxCount) listener?.onTextComplete(value)
    }

    override fun onDraw(canvas: Canvas) {
        val cell = width.toFloat() / boxCount
        val side = minOf(cell, height.toFloat()) * 0.8f
        boxPaint.color = currentTextColor
        textPaint.color = currentTextColor
        textPaint.textSize = textSize
        val top = (height - side) / 2
        val baseline = height / 2 - (textPaint.descent() + textPaint.ascent()) / 2
        val code = text?.toString() ?: ""
        for (i in 0 until boxCount) {
            val center = cell * i + cell / 2
            canvas.drawRect(center - side / 2, top, center + side / 2, top + side, boxPaint)
            if (i < code.length) canvas.drawText(code.substring(i, i + 1), center, baseline, textPaint)
        }
    }
}
