package base.foundation.android.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import android.view.Window
import com.gyf.immersionbar.ImmersionBar
import com.blankj.utilcode.util.KeyboardUtils as BlankjKeyboardUtils

/**
 * Soft keyboard height, from how much of a window the keyboard hides.
 */
object KeyboardUtils {

    fun isSoftInputVisible(activity: Activity): Boolean = BlankjKeyboardUtils.isSoftInputVisible(activity)

    /** How much of the content view the keyboard hides; 0 when only system bars do. */
    fun getVisibleHeight(window: Window): Int {
        val contentView: View = window.findViewById(android.R.id.content) ?: return 0
        return hiddenHeight(contentView, window)
    }

    /** How much of the whole window the keyboard hides; 0 when only system bars do. */
    fun getScreenHeight(window: Window): Int = hiddenHeight(window.decorView, window)

    private fun hiddenHeight(view: View, window: Window): Int {
        val outRect = Rect()
        view.getWindowVisibleDisplayFrame(outRect)
        val delta = Math.abs(view.bottom - outRect.bottom)
        val bars = ImmersionBar.getStatusBarHeight(window.context) + ImmersionBar.getNavigationBarHeight(window.context)
        return if (delta <= bars) 0 else delta
    }

    interface OnKeyboardListener {
        fun onKeyboardHeight(keyboardHeight: Int)
    }
}

/** Tells [listener] the keyboard height each time it changes; [previous] holds the last one. */
class KeyboardHeightListener(
    private val window: Window,
    private val previous: IntArray,
    private val listener: KeyboardUtils.OnKeyboardListener
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val height = KeyboardUtils.getScreenHeight(window)
        if (previous[0] != height) {
            listener.onKeyboardHeight(height)
            previous[0] = height
        }
    }
}

/**
 * Keeps [contentView] above the keyboard by adding the hidden height to its bottom padding
 * ([paddingBottom] is the padding it had); [previous] holds the last hidden height.
 */
class AdjustPaddingListener(
    private val window: Window,
    private val previous: IntArray,
    private val contentView: View,
    private val paddingBottom: Int
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val height = KeyboardUtils.getVisibleHeight(window)
        if (previous[0] != height) {
            contentView.setPadding(contentView.paddingLeft, contentView.paddingTop, contentView.paddingRight, paddingBottom + height)
            previous[0] = height
        }
    }
}
