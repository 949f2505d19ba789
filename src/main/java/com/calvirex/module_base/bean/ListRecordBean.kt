/*
 * Holds one order add-item record; every field is nullable with a null default, and Serializable
 * lets Java serialization carry it.
 */
package com.calvirex.module_base.bean

import java.io.Serializable

/**
 * As a data class, equals, hashCode and copy cover all twelve properties.
 */
data class ListRecordBean(
    var addAmount: String? = null,
    var addImages: String? = null,
    var addItemsContent: String? = null,
    var projectId: String? = null,
    var completeContent: String? = null,
    var auditRemark: String? = null,
    var createTime: String? = null,
    var createrUserName: String? = null,
    var orderAddItemsId: String? = null,
    var orderId: Int? = null,
    var payVoucher: String? = null,
    var status: Int? = null,
): Serializable
