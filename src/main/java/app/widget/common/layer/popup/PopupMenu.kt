/*
 * A PopupWindow shown below an anchor view, built from settings the caller fills in first.
 * showPopup wraps the content with the gravity and margins and sets the rounded background. show
 * runs showPopup only while no background is set, then drops the window down with the stored
 * offsets and can dim the windows behind it.
 */
package app.widget.common.layer.popup

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import android.widget.PopupWindow

/**
 * 下拉弹框：内容、背景色、圆角、边距与偏移，显示在锚点控件下方
 */
class PopupMenu(private val context: Context, width: Int, height: Int) : PopupWindow(width, height) {
    /** 内容在弹框中的对齐方式（Gravity） */
    var gravity = 0
    /**
     * Margins in pixels, applied only when showPopup wraps the content.
     */
    var marginStart = 0
    var marginEnd = 0
    /** 显示时让弹框后面的窗口变暗 */
    var supportBlurBackground = false
    var roundRectRadius = 0
    var backgroundColor = Color.TRANSPARENT

    // 相对锚点的偏移：左、上、右、下
    private val position = IntArray(4)

    /**
     * show uses left as the x offset and top plus bottom as the y offset: (10, 8, 0, 4) drops the
     * popup 10 px right and 12 px down.
     */
    fun setPosition(left: Int, top: Int, right: Int, bottom: Int) {
        position[0] = left
        position[1] = top
        position[2] = right
        position[3] = bottom
    }

    /** 弹框在锚点下方时的纵向偏移（及其余三边） */
    fun setOffsetYIfTop(offsetY: Int, left: Int, right: Int, bottom: Int) = setPosition(left, offsetY, right, bottom)

    /** 弹框的根视图，内容放在其中 */
    fun rootView(): View = contentView

    /**
     * 按当前设置（背景、圆角、边距、对齐）装好内容，点外部是否关闭由参数决定；之后由 show 显示
     */
    fun showPopup(outsideTouchable: Boolean) {
        val content = contentView
        // Content that already has a parent, or is already a FrameLayout, is left as is, so
        // gravity and margins don't apply to it.
        if (content.parent == null && content !is FrameLayout) {
            contentView = FrameLayout(context).apply {
                addView(content, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT, this@PopupMenu.gravity).apply {
                    marginStart = this@PopupMenu.marginStart
                    marginEnd = this@PopupMenu.marginEnd
                })
            }
        }
        setBackgroundDrawable(GradientDrawable().apply {
            setColor(backgroundColor)
            cornerRadius = roundRectRadius.toFloat()
        })
        isOutsideTouchable = outsideTouchable
    }

    /** 显示在锚点下方 */
    fun show(anchor: View) {
        if (background == null) showPopup(true)
        showAsDropDown(anchor, position[0], position[1] + position[3])
        if (supportBlurBackground) {
            val root = contentView.rootView
            // The popup's root exists only after showAsDropDown; without window layout params,
            // nothing is dimmed.
            val params = root.layoutParams as? android.view.WindowManager.LayoutParams ?: return
            params.flags = params.flags or android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND
            params.dimAmount = 0.3f
            (context.getSystemService(Context.WINDOW_SERVICE) as android.view.WindowManager).updateViewLayout(root, params)
        }
    }
}
