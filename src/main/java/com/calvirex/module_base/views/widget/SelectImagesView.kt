/*
 * Hosts the layout_select_images layout as a FrameLayout child, inflated and added in either
 * constructor. It also defines the callback that ImageSelectDelegate calls before it opens the
 * picture picker.
 */
package com.calvirex.module_base.views.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.format.UiHelper
import com.calvirex.library_base.views.widget.BGASortableNinePhotoLayout
import com.calvirex.module_base.R

class SelectImagesView : FrameLayout, UiHelper {

    val contentView: View

    constructor(context: Context) : super(context) {
        contentView = View.inflate(context, R.layout.layout_select_images, null)
        addView(contentView)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        contentView = View.inflate(context, R.layout.layout_select_images, null)
        addView(contentView)
    }


    /**
     *  选择图片点击回调
     */
    interface OnSelctorClickListener {
        /**
         * ImageSelectDelegate calls this with its photo layout only after all the requested
         * permissions are granted, just before the picker opens.
         */
        fun onImagesSelected(photoLayout: BGASortableNinePhotoLayout)
    }
}
