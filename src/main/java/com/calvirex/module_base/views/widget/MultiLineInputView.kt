/*
 * Hosts the layout_multi_input layout as a FrameLayout child. Each constructor inflates it with no
 * parent and adds it, so contentView is set before any caller can read it.
 */
package com.calvirex.module_base.views.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.format.UiHelper
import com.calvirex.module_base.R

class MultiLineInputView : FrameLayout, UiHelper {

    /**
     * Declared lateinit, but both constructors assign it at once.
     */
    lateinit var contentView: View

    constructor(context: Context) : super(context) {
        contentView = View.inflate(context, R.layout.layout_multi_input, null)
        addView(contentView)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        contentView = View.inflate(context, R.layout.layout_multi_input, null)
        addView(contentView)
    }
}
