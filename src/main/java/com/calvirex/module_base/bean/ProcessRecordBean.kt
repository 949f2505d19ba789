/*
 * Holds a process record for an order; every field is nullable and defaults to null, so it can be
 * built empty.
 */
package com.calvirex.module_base.bean

data class ProcessRecordBean(
    var createTime: String? = null,
    var createrUserName: String? = null,
    var orderId: String? = null,
    var orderProcessPhotosId: Int? = null,
    var processImages: String? = null
)
