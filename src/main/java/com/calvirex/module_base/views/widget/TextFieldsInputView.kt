/*
 * Hosts the layout_text_fields layout as the single child of a FrameLayout. Each constructor
 * inflates the layout with no parent and adds it.
 */
package com.calvirex.module_base.views.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.calvirex.module_base.R

class TextFieldsInputView : FrameLayout {

    /**
     * Holds the inflated root, which both constructors assign, so callers can look up views inside
     * it.
     */
    val mWidgetView: View

    constructor(context: Context) : super(context) {
        mWidgetView = View.inflate(context, R.layout.layout_text_fields, null)
        addView(mWidgetView)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mWidgetView = View.inflate(context, R.layout.layout_text_fields, null)
        addView(mWidgetView)
    }
}
