/*
 * Holds a drawing's explanation, image string, order id and success flag.
 */
package com.calvirex.module_base.bean

data class DrawingDetailBean(
    var drawingExplain: String? = null,
    var drawingImages: String? = null,
    var orderId: String? = null,
    var success: Boolean? = null
)
