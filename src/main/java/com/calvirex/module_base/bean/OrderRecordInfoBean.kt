/*
 * Groups order records into order, payment, project and quoted-price lists, each empty by default
 * but nullable.
 */
package com.calvirex.module_base.bean

data class OrderRecordInfoBean(
    var order: List<OrderRecordBean>? = listOf(),
    var payment: List<OrderRecordBean>? = listOf(),
    var project: List<OrderRecordBean>? = listOf(),
    var quotedPrice: List<OrderRecordBean>? = listOf(),
)
