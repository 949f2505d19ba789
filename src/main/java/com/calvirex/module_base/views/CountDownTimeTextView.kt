/*
 * Shows a remaining time as hours, minutes and seconds and counts it down once a second.
 * setCountDownTime cancels any earlier timer, shows the start value and builds a new timer, but
 * the caller must start it. Detaching from the window cancels the timer.
 */
package com.calvirex.module_base.views

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 倒计时文本：setCountDownTime 设置剩余毫秒数，countDownTimer.start() 开始，按 时:分:秒 显示，结束时回调
 */
class CountDownTimeTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun interface OnFinishListener {
        fun onFinish()
    }

    lateinit var countDownTimer: CountDownTimer

    fun setCountDownTime(millis: Long, listener: OnFinishListener?) {
        // A recycled row may still run the timer of its previous item.
        if (this::countDownTimer.isInitialized) countDownTimer.cancel()
        text = format(millis)
        countDownTimer = object : CountDownTimer(millis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                text = format(millisUntilFinished)
            }

            override fun onFinish() {
                text = format(0)
                listener?.onFinish()
            }
        }
    }

    private fun format(millis: Long): String {
        // Negative input shows 00:00:00, and 3725000 ms shows 01:02:05; hours do not wrap at 24.
        val seconds = millis.coerceAtLeast(0) / 1000
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
    }

    override fun onDetachedFromWindow() {
        // Stops the ticks, which would otherwise keep setting text on a detached view.
        if (this::countDownTimer.isInitialized) countDownTimer.cancel()
        super.onDetachedFromWindow()
    }
}
