/*
 * Serializable data holder for one arrival notice row, with every field nullable and defaulting to
 * null.
 */
package com.calvirex.module_base.bean

import java.io.Serializable

/**
 * arrivalStatus is a bare Int code, and both time fields are kept as strings rather than parsed
 * dates.
 */
data class ArrivalNoticeListBean(
    var arrivalStatus: Int? = null,
    var arrivalTime: String? = null,
    var projectId: String? = null,
    var deliverer: String? = null,
    var delivererPhone: String? = null,
    var logisticNo: String? = null,
    var orderId: String? = null,
    var purchaseBatchId: String? = null,
    var signForTime: String? = null,
    var supplierName: String? = null,
    var supplierPhone: String? = null,
) : Serializable
