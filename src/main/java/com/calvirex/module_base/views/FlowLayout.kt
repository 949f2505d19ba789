/*
 * Lays children out left to right and wraps to a new row when the next child, margins included,
 * would cross the right padding. onMeasure stores each child's box as a Rect in the child's tag,
 * and onLayout only applies those tags, so a measure pass must come first. Each measure also
 * refills aRow and rowCount and reports the content size to the listener.
 */
package com.calvirex.module_base.views

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

class FlowLayout : ViewGroup {

    /**
     * 公开的接口。用于获取子控件布局信息和容器的相关信息
     */
    interface OnRowComputeListener {
        /**
         * @param map 包含两个参数：
         * allChildWidth:Int子控件最终占据的最大宽度
         * allChildHeight:Int子控件最终占据的总高度
         */
        fun onRowCompute(map: MutableMap<String, Int>)
    }

    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /***
     * 是否是一行
     */
    var aRow = true

    /***
     * 行数
     */
    var rowCount = 1

    private var computeListener: OnRowComputeListener? = null

    fun setOnComputeListener(listener: OnRowComputeListener) {
        computeListener = listener
    }

    /**
     * onMeasure casts every child's layoutParams to MarginLayoutParams, so children must get this
     * type.
     */
    override fun generateLayoutParams(attrs: AttributeSet?): ViewGroup.LayoutParams =
        MarginLayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams =
        MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    /**
     * 布局中各个子view的布局位置
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        //布局在onMeasure之后
        //所以子view的宽高在onMeasure方法中都确定了
        val childCount: Int = getChildCount()
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            val childAt = getChildAt(i)
            // Reads the Rect that onMeasure stored in this child's tag.
            val rect: Rect = childAt.getTag() as Rect
            childView.layout(rect.left, rect.top, rect.right, rect.bottom)
        }
    }

    /**
     * 获取内容最大宽度和最大高度
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec) //测量子view的宽高
        aRow = true
        rowCount = 1

        val paternWidth: Int = MeasureSpec.getSize(widthMeasureSpec)
        val pmwm = MeasureSpec.getMode(widthMeasureSpec)
        val hmid = MeasureSpec.getMode(heightMeasureSpec)
        val patternHeight: Int = MeasureSpec.getSize(heightMeasureSpec)
        val linesWidth = paternWidth - paddingRight
        val childCount: Int = childCount
        var lineLastRight = paddingLeft
        var lineTop = paddingTop
        var maxHeight = 0
        for (i in 0 until childCount) {
            val childView: View = getChildAt(i)
            val childMeasuredWidth: Int = childView.measuredWidth
            val childMeasuredHeight: Int = childView.measuredHeight
            val mlp = childView.layoutParams as MarginLayoutParams
            val childRealWidth: Int = childMeasuredWidth + mlp.leftMargin + mlp.rightMargin
            val childRealHeight: Int = childMeasuredHeight + mlp.topMargin + mlp.bottomMargin
            //换行
            if (lineLastRight + childRealWidth > linesWidth) {
                ++rowCount //行数+1
                this.aRow = false //标记不是单行
                lineLastRight = paddingLeft //左padding值
                // The next row starts below the tallest child of the row just closed.
                lineTop += maxHeight //上一行的高度
                maxHeight = childRealHeight
            }
            maxHeight = Math.max(maxHeight, childRealHeight)
            lineLastRight += childRealWidth
            // The box excludes margins: with margins of 5, the first child above spans 15 to 115.
            childView.tag = Rect(
                lineLastRight - childRealWidth + mlp.leftMargin,
                lineTop + mlp.topMargin,
                lineLastRight - mlp.rightMargin,
                lineTop + childRealHeight - mlp.bottomMargin
            )
        }
        //获取所有子view最终占据的宽高信息,回调获取单行或者多行的信息
        val layoutInfo: MutableMap<String, Int> = HashMap()
        // A single row is as wide as its content plus paddingLeft, while several rows take the
        // full width minus paddingRight.
        if (aRow) {
            layoutInfo["allChildWidth"] = lineLastRight
            //如果aRow为true,最大高度即最后一个maxHeight
        } else {
            layoutInfo["allChildWidth"] = linesWidth
        }
        // The sum of the closed rows, the last row's tallest child and both vertical paddings.
        layoutInfo["allChildHeight"] = lineTop + maxHeight + paddingBottom

        //设置自身宽高
        setMeasuredDimension(
            when (pmwm) {
                // EXACTLY keeps the parent's size and AT_MOST the content size, while UNSPECIFIED
                // reaches else and gives 0.
                MeasureSpec.EXACTLY -> paternWidth
                MeasureSpec.AT_MOST -> layoutInfo.getValue("allChildWidth")
                else -> 0
            },
            when (hmid) {
                MeasureSpec.EXACTLY -> patternHeight
                MeasureSpec.AT_MOST -> layoutInfo.getValue("allChildHeight")
                else -> 0
            }
        )
        //回调
        computeListener?.onRowCompute(layoutInfo)
    }
}
