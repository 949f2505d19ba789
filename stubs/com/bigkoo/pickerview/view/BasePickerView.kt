// Stand-in for Android-PickerView's BasePickerView (library not served): a panel laid over the
// decor view (as the library does) with Cancel, the title and Submit over side-by-side columns.
// Each column lists its rows; clicking a row selects it (shown in the centre colour), Submit
// reports the selection and closes, Cancel (or a click outside, when allowed) just closes.
package com.bigkoo.pickerview.view

import android.app.Activity
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.bigkoo.pickerview.configure.PickerOptions

abstract class BasePickerView(protected val options: PickerOptions) {
    private val density = options.context.resources.displayMetrics.density
    private val root = FrameLayout(options.context)
    private val columns = LinearLayout(options.context)

    /** One column: its row texts, the selected row, and what picking row i does. */
    protected class Column(val texts: List<String>, val selected: Int, val pick: (Int) -> Unit)

    init {
        val context = options.context
        root.setBackgroundColor(0x60000000)
        root.isClickable = true
        root.setOnClickListener { if (options.outSideCancelable) dismiss() }
        val panel = LinearLayout(context)
        panel.orientation = LinearLayout.VERTICAL
        panel.setBackgroundColor(Color.WHITE)
        panel.isClickable = true
        val bar = LinearLayout(context)
        bar.gravity = Gravity.CENTER_VERTICAL
        bar.addView(button("取消", options.cancelColor) { dismiss() })
        val title = TextView(context)
        title.text = options.title
        title.setTextColor(options.titleColor)
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.titleSize.toFloat())
        title.gravity = Gravity.CENTER
        bar.addView(title, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        bar.addView(button("确定", options.submitColor) { v -> onSubmit(v); dismiss() })
        panel.addView(bar)
        val divider = View(context)
        divider.setBackgroundColor(options.dividerColor)
        panel.addView(divider, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1))
        panel.addView(columns, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (220 * density).toInt()))
        root.addView(panel, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
    }

    private fun button(text: String, color: Int, click: (View) -> Unit): TextView {
        val button = TextView(options.context)
        button.text = text
        button.setTextColor(color)
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        val pad = (15 * density).toInt()
        button.setPadding(pad, pad / 2, pad, pad / 2)
        button.setOnClickListener(click)
        return button
    }

    /** Shows these columns in place of the ones shown before. */
    protected fun showColumns(list: List<Column>) {
        columns.removeAllViews()
        val pad = ((options.lineSpacing - 1f) * options.contentSize * density / 2).toInt() + (4 * density).toInt()
        for (column in list) {
            val scroll = ScrollView(options.context)
            val rows = LinearLayout(options.context)
            rows.orientation = LinearLayout.VERTICAL
            column.texts.forEachIndexed { i, text ->
                val row = TextView(options.context)
                row.text = text
                row.gravity = Gravity.CENTER
                row.setPadding(0, pad, 0, pad)
                row.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.contentSize.toFloat())
                row.setTextColor(if (i == column.selected) options.textColorCenter else options.textColorOut)
                row.setOnClickListener { column.pick(i) }
                rows.addView(row)
            }
            scroll.addView(rows)
            columns.addView(scroll, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f))
            // Brings the selected row to the middle once the column is laid out.
            scroll.post {
                rows.getChildAt(column.selected)?.let { scroll.scrollTo(0, it.top - (scroll.height - it.height) / 2) }
            }
        }
    }

    protected abstract fun onSubmit(v: View)

    fun show() {
        if (root.parent != null) return
        val decor = options.decorView ?: (options.context as Activity).findViewById<ViewGroup>(android.R.id.content)
        decor?.addView(root, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    fun dismiss() {
        (root.parent as? ViewGroup)?.removeView(root)
    }

    fun isShowing(): Boolean = root.parent != null
}
