/*
 * Wraps a single-line TextView that fills the width and scrolls its text endlessly as a marquee.
 * setContent replaces the text, and startMarquee and stopMarquee set or clear the selected state
 * that the TextView needs before its marquee runs.
 */
package com.calvirex.module_base.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView

/**
 * 单行跑马灯公告：setContent 设置内容，startMarquee / stopMarquee 开始、停止滚动
 */
class MarqueeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val textView = TextView(context).apply {
        setSingleLine()
        ellipsize = TextUtils.TruncateAt.MARQUEE
        // -1 repeats the marquee without end.
        marqueeRepeatLimit = -1
    }

    init {
        addView(textView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setContent(content: String) {
        textView.text = content
    }

    fun startMarquee() {
        textView.isSelected = true
    }

    fun stopMarquee() {
        textView.isSelected = false
    }
}
