/*
 * Passes each scroll change, after NestedScrollView's own handling, to one optional listener;
 * setting a new listener replaces the old one.
 */
package com.calvirex.module_base.views

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

/**
 * NestedScrollView that hands every scroll change to its listener.
 */
class ListenerNestedScrollView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NestedScrollView(context, attrs) {

    interface OnListenerScrollChanged {
        fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)
    }

    private var listener: OnListenerScrollChanged? = null

    fun setListenerOnScrollChanged(listener: OnListenerScrollChanged) {
        this.listener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // The arguments are the new and old horizontal and vertical scroll offsets, in pixels.
        listener?.onScrollChanged(l, t, oldl, oldt)
    }
}
